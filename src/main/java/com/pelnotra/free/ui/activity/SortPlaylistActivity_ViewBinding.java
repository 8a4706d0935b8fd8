/*
 * Connects SortPlaylistActivity to its layout. The constructor finds the list, the select-all
 * toggle and the delete text view in the source view and assigns them to the activity's fields. It
 * also attaches debounced click listeners that call toggleSelectAll, deleteFolder and finish.
 * Views that received listeners are kept in fields so that unbind can detach them; unbind then
 * clears the activity's fields and may run only once.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class SortPlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private SortPlaylistActivity target;

    /**
     * Views that have click listeners, held so that unbind can remove those listeners.
     */
    private View view7f0901cc;
    private View view7f0901a3;
    private View view7f0900aa;

    @UiThread
    public SortPlaylistActivity_ViewBinding(SortPlaylistActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SortPlaylistActivity_ViewBinding(final SortPlaylistActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        View view;
        // findRequiredView fails with an error naming the field and method in the given text if
        // the id is absent from the layout. The same view serves as both the field and the click
        // target.
        view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
        target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
        view7f0901a3 = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'deleteFolder'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFolder();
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
        SortPlaylistActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvPlaylist = null;
        target.mTbSelectAll = null;
        target.mTvDelete = null;

        view7f0901a3.setOnClickListener(null);
        view7f0901a3 = null;
        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;

        // The parent's bindings are released last, after this class has cleared its own.
        super.unbind();
    }
}
