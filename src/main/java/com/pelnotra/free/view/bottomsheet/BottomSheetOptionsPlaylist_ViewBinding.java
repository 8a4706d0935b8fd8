/*
 * Wires a BottomSheetOptionsPlaylist's views to its fields and clicks: cancel calls dismiss, while
 * play all and delete call onClick with the tapped view. The constructor must run on the UI thread
 * after the sheet's content view is set. unbind then reverses it once, clearing the fields and
 * removing the three listeners.
 */
package com.pelnotra.free.view.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.RoundImageView;

public class BottomSheetOptionsPlaylist_ViewBinding implements Unbinder {
    private BottomSheetOptionsPlaylist target;

    /**
     * Keeps the cancel, play all and delete views so unbind can detach their listeners; play all
     * and delete have no field on the target.
     */
    private View view1040;

    private View view1023;

    private View view1027;

    @UiThread
    public BottomSheetOptionsPlaylist_ViewBinding(BottomSheetOptionsPlaylist target) {
        // The search root is the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSheetOptionsPlaylist_ViewBinding(final BottomSheetOptionsPlaylist target, View source) {
        this.target = target;

        View view;
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view1040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // Bound for its click only; onClick receives this view and switches on its id,
        // R.id.tv_play_all.
        view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'onClick'");
        view1023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        view1027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetOptionsPlaylist target = this.target;
        // Calling unbind a second time throws here, since target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvThumb = null;
        target.mTvCancel = null;
        target.mTvCount = null;
        target.mTvName = null;

        view1040.setOnClickListener(null);
        view1040 = null;
        view1023.setOnClickListener(null);
        view1023 = null;
        view1027.setOnClickListener(null);
        view1027 = null;
    }
}
