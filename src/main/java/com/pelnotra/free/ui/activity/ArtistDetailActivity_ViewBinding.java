/*
 * Wires ArtistDetailActivity's views: the constructor looks up each required view under source by
 * id and assigns it to the matching activity field, and sets a debounced click listener on
 * iv_subscribe that calls toggleSubscribe. unbind reverses this by nulling the fields and removing
 * the listener, and it may run only once. The superclass binding is built first and unbound last.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.imageview.ToggleImageView;

public class ArtistDetailActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    /**
     * Cleared by unbind; null here means the bindings were already cleared.
     */
    private ArtistDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener from the subscribe view.
     */
    private View view7f0900d6;

    @UiThread
    public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArtistDetailActivity_ViewBinding(final ArtistDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
        target.mIvArtist = Utils.findRequiredViewAsType(source, R.id.iv_artist, "field 'mIvArtist'", ImageView.class);
        target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        // Looked up once and shared by the field and the click method.
        view = Utils.findRequiredView(source, R.id.iv_subscribe, "field 'mIvSubscribe' and method 'toggleSubscribe'");
        target.mIvSubscribe = Utils.castView(view, R.id.iv_subscribe, "field 'mIvSubscribe'", ToggleImageView.class);
        view7f0900d6 = view;
        // The debouncing listener ignores repeated clicks in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleSubscribe();
            }
        });
        target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", ViewGroup.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ArtistDetailActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingLayout = null;
        target.mIvArtist = null;
        target.mIvBlur = null;
        target.mIvSubscribe = null;
        target.mLayoutArtist = null;
        target.mLayoutHeader = null;
        target.mRvPlaylist = null;
        target.mRvVideo = null;
        target.mSwipeRefresh = null;
        target.mToolbar = null;

        // Removes the listener so the view no longer calls into the activity.
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;

        super.unbind();
    }
}
