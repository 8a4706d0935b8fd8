/*
 * Binds the options sheet's views and click handlers onto a BottomSheetOptionsOnline and later
 * tears them down. The constructor looks up each required view in the source tree and stores it in
 * the target's fields. It attaches debouncing listeners that forward taps to the target's dismiss
 * or onClick, and it keeps each view that got a listener in its own fields. unbind may run only
 * once after construction: it nulls the target's fields and detaches every listener added here.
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

public class BottomSheetOptionsOnline_ViewBinding implements Unbinder {
    private BottomSheetOptionsOnline target;

    /**
     * view1040 through view1031 each keep one view that got a click listener, because
     * tv_add_to_folder and tv_share have no target field and unbind still needs to reach them.
     */
    private View view1040;

    private View view1032;

    private View view1030;

    private View view1039;

    private View view1031;

    @UiThread
    public BottomSheetOptionsOnline_ViewBinding(BottomSheetOptionsOnline target) {
        // Uses the dialog window's decor view as the search root, so the sheet's content view must
        // be set before this runs, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSheetOptionsOnline_ViewBinding(final BottomSheetOptionsOnline target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field or method
        // when the id is absent, so a layout missing any of these ids fails at bind time rather
        // than later with a null field.
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view1040 = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap on cancel dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        // The artist, delete, ringtone and title views are bound by id only; no listener is
        // attached to them here.
        target.mTvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvChannelTitle'", TextView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'onClick'");
        target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
        view1032 = view;
        // Passes the tapped view through so the target's onClick can choose its action by view id;
        // that single onClick receives taps from play next, remove, add to folder and share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
        target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
        view1030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'mTvRingtone'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "method 'onClick'");
        view1039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        view1031 = view;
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
        BottomSheetOptionsOnline target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvThumb = null;
        target.mTvCancel = null;
        target.mTvChannelTitle = null;
        target.mTvDelete = null;
        target.mTvPlayNext = null;
        target.mTvRemove = null;
        target.mTvRingtone = null;
        target.mTvTitle = null;

        // Detaching listeners drops the anonymous classes' reference to the target, so the views
        // no longer keep the sheet reachable.
        view1040.setOnClickListener(null);
        view1040 = null;
        view1032.setOnClickListener(null);
        view1032 = null;
        view1030.setOnClickListener(null);
        view1030 = null;
        view1039.setOnClickListener(null);
        view1039 = null;
        view1031.setOnClickListener(null);
        view1031 = null;
    }
}
