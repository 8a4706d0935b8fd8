/*
 * Wires ChooseInterestsActivity to its layout. It looks up views by id under a root view, fills
 * the activity's fields, and attaches click listeners: both dots call onClick, the button calls
 * operate(), and the back arrow calls finish(). Each clicked view is kept in a private field so
 * unbind() can detach its listener later. unbind() nulls the activity's fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.NoScrollViewPager;

public class ChooseInterestsActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private ChooseInterestsActivity target;

    private View ivDot0View;
    private View ivDot1View;
    private View tvOperateView;
    private View ivBackView;

    @UiThread
    public ChooseInterestsActivity_ViewBinding(ChooseInterestsActivity target) {
        // With no root given, the window's decor view is used, so every id in the content layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseInterestsActivity_ViewBinding(final ChooseInterestsActivity target, View source) {
        // The base binding runs first, so base-class views are bound before this activity's
        // fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that failure; castView then checks the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_dot_0, "field 'mIvDot0' and method 'onClick'");
        target.mIvDot0 = Utils.castView(view, R.id.iv_dot_0, "field 'mIvDot0'", ImageView.class);
        ivDot0View = view;
        // The debouncing wrapper drops a second click that arrives before the first is handled, so
        // a double tap does not switch pages twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_dot_1, "field 'mIvDot1' and method 'onClick'");
        target.mIvDot1 = Utils.castView(view, R.id.iv_dot_1, "field 'mIvDot1'", ImageView.class);
        ivDot1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'operate'");
        target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
        tvOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.operate();
            }
        });

        // The pager has only a field and no click, so no view reference is kept for unbind.
        target.mVpInterests = Utils.findRequiredViewAsType(source, R.id.vp_interests, "field 'mVpInterests'",
                NoScrollViewPager.class);

        // The back arrow is bound only to a method; the listener is attached even when the
        // activity later hides the arrow.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseInterestsActivity target = this.target;
        // A cleared target marks an earlier unbind, so a repeat call fails instead of
        // dereferencing the nulled view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvDot0 = null;
        target.mIvDot1 = null;
        target.mTvOperate = null;
        target.mVpInterests = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        ivDot0View.setOnClickListener(null);
        ivDot0View = null;
        ivDot1View.setOnClickListener(null);
        ivDot1View = null;
        tvOperateView.setOnClickListener(null);
        tvOperateView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base bindings are cleared last, after this class's fields.
        super.unbind();
    }
}
