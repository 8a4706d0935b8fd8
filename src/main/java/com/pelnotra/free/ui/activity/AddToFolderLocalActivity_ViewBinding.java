/*
 * Connects AddToFolderLocalActivity to its inflated views. The constructor finds the folder list
 * under the given root and wires the create and back icons to createFolder and finish through
 * debouncing click listeners. unbind undoes this exactly once, clearing the activity's field and
 * both listeners before handing over to the parent binding.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class AddToFolderLocalActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private AddToFolderLocalActivity target;

    private View view7f0900b3;
    private View view7f0900aa;

    @UiThread
    public AddToFolderLocalActivity_ViewBinding(AddToFolderLocalActivity target) {
        // When no root is given, the window's decor view is searched, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddToFolderLocalActivity_ViewBinding(AddToFolderLocalActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing id or a view of the wrong type makes this lookup fail with the quoted field
        // description.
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
        AddToFolderLocalActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFolder = null;

        // Listeners are removed because they hold the activity, so the views stop referring back
        // to it.
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;

        super.unbind();
    }
}
