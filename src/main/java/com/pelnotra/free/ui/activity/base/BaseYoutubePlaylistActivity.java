/*
 * Shows a YouTube video playlist under a collapsing app bar, with a paged list below it. init runs
 * the setup in a fixed order, and the subclass's loadData then fetches pages, whose results come
 * back through onVideoSuccessful or onFailure. The first non-empty page also fills the header
 * thumbnail and its blurred backdrop, and later pages are appended as the list scrolls.
 * Swipe-to-refresh stays off except after a failed first load, when it becomes the way to retry.
 * The app bar's scroll position drives the play-all button, the status bar text and the header
 * icon colors.
 */
package com.pelnotra.free.ui.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerVideoAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.view.CustomLoadMoreView;
import com.pelnotra.free.view.imageview.MyFab;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseYoutubePlaylistActivity extends PlayerBaseCoordinatorActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.fab_play_all)
    protected MyFab mFabPlayAll;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;
    @BindView(R.id.iv_subscribe)
    protected ToggleImageView mIvSubscribe;
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;
    @BindView(R.id.rv_youtube_playlist)
    protected RecyclerView mRvVideo;
    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    /**
     * Created in initRecyclerView before any load is started, so every load callback below can use
     * it.
     */
    protected RecyclerVideoAdapter mVideoAdapter;

    private void initAppbarLayout() {
        // The listener runs on every offset change, where offset is zero when fully expanded and
        // grows negative as the bar collapses, so raw falls from 1.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            // 1.0 when fully expanded, approaching 0.0 when collapsed
            double raw = 1 + ((float) offset / mCollapsingLayout.getHeight());
            // Example: with a 600 px layout and offset -330, raw is 0.45 and the button stays
            // expanded; at -480, raw is 0.2, so the button collapses and the icons turn black, but
            // the status bar text turns black only once raw drops below 0.1, past -540.
            if (raw >= 0.45) {
                mFabPlayAll.expand();
            } else {
                mFabPlayAll.collapse();
            }
            // Stored as well as applied, so that mustStatusBarBlackText reports the current state.
            mMustStatusBarBlackText = (raw < 0.1);
            setStatusBarBlackText(mMustStatusBarBlackText);
            int colorFilter = Color.WHITE;
            if (raw < 0.25) {
                colorFilter = Color.BLACK;
            }
            mIvBack.setColorFilter(colorFilter);
            mIvSubscribe.setColorFilter(colorFilter);
        });
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_media_playlist_item, true);
        mRvVideo.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnLoadMoreListener(this, mRvVideo);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        mVideoAdapter.disableLoadMoreIfNotFullPage();
        mVideoAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Deferred with post, so the loading view and the first page request run after init
        // returns, which is after showPlaylistData.
        mRvVideo.post(() -> {
            mVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
            // false requests the first page, and onLoadMoreRequested passes true for the pages
            // after it.
            BaseYoutubePlaylistActivity.this.loadData(false);
        });
    }

    private void initSwipeRefreshLayout() {
        // Stays disabled until a first load fails; onFailure turns it on and onVideoSuccessful
        // turns it off again.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(() -> {
            // A pull retries the first page, not the next one.
            loadData(false);
        });
    }

    /**
     * loadMore is false for the first page and true when the list asks for the next one; results
     * are handled by onVideoSuccessful and onFailure.
     */
    public abstract void loadData(boolean loadMore);

    /**
     * Called once from init, after the list is set up but before the deferred first load runs.
     */
    public abstract void showPlaylistData();

    @Override
    public int contentLayoutResId() {
        // The window fullscreen flag is set here, before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_media_playlist;
    }

    @Override
    @OnClick({R.id.iv_back})
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initData runs first, so subclasses can read their own state before any view setup or
        // load uses it.
        initData(savedInstanceState);
        initAppbarLayout();
        initSwipeRefreshLayout();
        initRecyclerView();
        showPlaylistData();
    }

    /**
     * Empty hook that subclasses may override to read their own state.
     */
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRvVideo.setAdapter(null);
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // An empty list means the first page failed, so the pull-to-retry view is shown and
        // refresh is enabled; otherwise only the load-more footer is marked failed, so paging can
        // be retried.
        if (mVideoAdapter.getData().isEmpty()) {
            mSwipeRefresh.setEnabled(true);
            mSwipeRefresh.setRefreshing(false);
            mVideoAdapter.setEmptyView(R.layout.layout_no_network_pull, mRvVideo);
            return;
        }
        mVideoAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // A null or empty next-page token means the last page has been reached.
        if (TextUtils.isEmpty(mYoutubeApi.getNextPageToken())) {
            mVideoAdapter.loadMoreEnd(true);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> list) {
        super.onVideoSuccessful(list);
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setRefreshing(false);
        // Replaces the loading view, so a first page with no videos shows the empty-media layout.
        mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
        mVideoAdapter.loadMoreComplete();
        if (!list.isEmpty()) {
            // Only the first non-empty page sets the header images, because data is still empty
            // before addData; the isDestroyed check keeps Glide from being started on a destroyed
            // activity, which it rejects.
            if (mVideoAdapter.getData().isEmpty() && !isDestroyed()) {
                VideoBean videoBean = list.get(0);
                Glide.with(this).load(videoBean.thumbUrl).into(mIvThumb);
                Glide.with(this).load(videoBean.thumbUrl).transform(new BlurTransformation(this)).into(mIvBlur);
            }
            mVideoAdapter.addData(list);
        }
    }

    @OnClick({R.id.fab_play_all})
    public void playAll() {
        // A separate ArrayList is handed over rather than the adapter's own list, and playback
        // starts at index 0.
        ArrayList<VideoBean> videos = new ArrayList<>(mVideoAdapter.getData());
        if (!videos.isEmpty()) {
            YoutubeService.showVideos(this, videos, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives bus events on the main thread and handles only the matching message; its obj must
     * be a VideoBean, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(PlayerMsgBean messageEvent) {
        if (messageEvent.msg.equals("updateFavoriteVideoInActivity")) {
            mVideoAdapter.updateFavoriteState((VideoBean) messageEvent.obj);
        }
    }
}
