/*
 * Connects the playlist activity's fields and click handlers to views in its layout. The
 * constructor first lets the parent binding handle its own views. It then finds each view by id
 * under the source view, casts it to the field's type and assigns it, throwing if a required view
 * is missing or of the wrong type. The play-all button and the back icon get debouncing click
 * listeners that call playAll and finish. unbind undoes all of this in one pass and may run only
 * once.
 */
package com.pelnotra.free.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.view.imageview.MyFab;
import com.pelnotra.free.view.imageview.ToggleImageView;

public class BaseYoutubePlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    /**
     * Held until unbind, which sets it to null to mark the bindings as cleared.
     */
    private BaseYoutubePlaylistActivity target;
    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View fabPlayAllView;
    private View ivBackView;

    @UiThread
    public BaseYoutubePlaylistActivity_ViewBinding(BaseYoutubePlaylistActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseYoutubePlaylistActivity_ViewBinding(final BaseYoutubePlaylistActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
        // The description string appears in the exception if the view is missing, and it names
        // both the field and the method bound to it.
        View view = Utils.findRequiredView(source, R.id.fab_play_all, "field 'mFabPlayAll' and method 'playAll'");
        target.mFabPlayAll = Utils.castView(view, R.id.fab_play_all, "field 'mFabPlayAll'", MyFab.class);
        fabPlayAllView = view;
        // The debouncing listener drops rapid repeated clicks, so one tap starts playback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        target.mIvSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'mIvSubscribe'", ToggleImageView.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_youtube_playlist, "field 'mRvVideo'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local first, so the field can be cleared before the views are released.
        BaseYoutubePlaylistActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mAppBarLayout = null;
            target.mCollapsingLayout = null;
            target.mFabPlayAll = null;
            target.mIvBack = null;
            target.mIvBlur = null;
            target.mIvSubscribe = null;
            target.mIvThumb = null;
            target.mRvVideo = null;
            target.mSwipeRefresh = null;
            target.mTvTitle = null;
            fabPlayAllView.setOnClickListener(null);
            fabPlayAllView = null;
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            // The parent's bindings are cleared last, after this class's own.
            super.unbind();
            return;
        }
        // Reached on a second unbind, because target is already null by then.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
