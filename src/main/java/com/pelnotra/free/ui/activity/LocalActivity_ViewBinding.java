/*
 * Binds LocalActivity's pager and tab fields to views in a given root view, and wires the back and
 * search icons to finish and search through debounced click listeners. unbind clears both fields,
 * removes the two listeners, and throws if called a second time.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class LocalActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private LocalActivity target;

    private View view7f0900aa;

    private View view7f0900cc;

    @UiThread
    public LocalActivity_ViewBinding(LocalActivity target) {
        // Binds against the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalActivity_ViewBinding(final LocalActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mVpLocal = Utils.findRequiredViewAsType(source, R.id.vp_local, "field 'mVpLocal'", ViewPager.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab'", TabLayout.class);
        // The back icon needs no field; it is looked up only so its click can call finish.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
        view7f0900cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        LocalActivity target = this.target;
        if (target == null) {
            // target is null after the first unbind, so a repeat call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVpLocal = null;
        target.tab = null;

        // Each stored view loses its listener, then the reference is dropped, before the
        // superclass clears its own bindings.
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;

        super.unbind();
    }
}
