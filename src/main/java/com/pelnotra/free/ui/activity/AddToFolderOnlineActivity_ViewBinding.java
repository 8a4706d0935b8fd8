/*
 * Connects AddToFolderOnlineActivity to its views. The constructor finds the folder RecyclerView
 * under the given root and sets debouncing click listeners that call createFolder for the create
 * icon and finish for the back icon. unbind is allowed once; it clears the activity's field and
 * both listeners, then calls the parent binding's unbind.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class AddToFolderOnlineActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private AddToFolderOnlineActivity target;

    private View view7f0900b3;
    private View view7f0900aa;

    @UiThread
    public AddToFolderOnlineActivity_ViewBinding(AddToFolderOnlineActivity target) {
        // With no root supplied, lookups run against the window's decor view, so the layout must
        // already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddToFolderOnlineActivity_ViewBinding(AddToFolderOnlineActivity target, View source) {
        super(target, source);
        this.target = target;

        // Fails with the quoted field description if the id is absent or is not a RecyclerView.
        target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_create_folder, "method 'createFolder'");
        view7f0900b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        AddToFolderOnlineActivity target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFolder = null;

        // Removing the listeners drops their hold on the activity.
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;

        super.unbind();
    }
}
