/*
 * Connects GenresDetailActivity's annotated fields and click handlers to views found in a given
 * root view, and undoes that in unbind. The constructor looks up each required view by id and
 * assigns it to the activity field. For four clickable views it keeps a reference and installs a
 * DebouncingOnClickListener that calls the matching activity method. unbind may run only once: it
 * nulls the activity fields, removes the four listeners, then lets the superclass clear its own
 * bindings.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.MyFloatingButton;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class GenresDetailActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private GenresDetailActivity target;

    /**
     * Kept so that unbind can remove this view's click listener; the three fields below serve the
     * same purpose.
     */
    private View view7f090042;

    private View view7f0901fa;

    private View view7f0901d2;

    private View view7f0901d3;

    @UiThread
    public GenresDetailActivity_ViewBinding(GenresDetailActivity target) {
        // Binds against the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenresDetailActivity_ViewBinding(final GenresDetailActivity target, View source) {
        // The superclass binds its own fields first, and unbind clears them last.
        super(target, source);

        this.target = target;

        View view;
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        // findRequiredView throws if the id is missing; the text names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'mBtnShuffle' and method 'shufflePlay'");
        // castView checks that the found view is a MyFloatingButton before assigning it.
        target.mBtnShuffle = Utils.castView(view, R.id.btn_shuffle, "field 'mBtnShuffle'", MyFloatingButton.class);
        view7f090042 = view;
        // The debouncing listener filters rapid repeat taps before calling shufflePlay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shufflePlay();
            }
        });
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
        target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
        target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", ViewGroup.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", FixedRecyclerView.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh' and method 'reloadVideoData'");
        target.mViewRefresh = view;
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadVideoData();
            }
        });
        // This view has no field in the activity; it is looked up only to attach the
        // moreHotPlaylist click.
        view = Utils.findRequiredView(source, R.id.tv_more_playlist, "method 'moreHotPlaylist'");
        view7f0901d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreHotPlaylist();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_video, "method 'moreHotVideo'");
        view7f0901d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreHotVideo();
            }
        });
    }

    @Override
    public void unbind() {
        GenresDetailActivity target = this.target;
        // A second call fails here instead of touching already-cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppBarLayout = null;
        target.mBtnShuffle = null;
        target.mCollapsingLayout = null;
        target.mIvBlur = null;
        target.mIvTheme = null;
        target.mLayoutImage = null;
        target.mRvPlaylist = null;
        target.mRvVideo = null;
        target.mToolbar = null;
        target.mViewRefresh = null;

        // Removing the listeners drops the views' references back to the activity through the
        // anonymous classes.
        view7f090042.setOnClickListener(null);
        view7f090042 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;

        super.unbind();
    }
}
