/*
 * Shows one channel's page: a collapsing header with its thumbnail and a blurred copy, a
 * horizontal row of its playlists, a paged list of its videos and a subscribe toggle. init reads
 * the channel from the saved state or the intent, sets up the views, and starts two loads through
 * mYoutubeApi whose results come back through onPlaylistSuccessful, onVideoSuccessful and
 * onFailure. Both first results are held until mFinishPlaylist and mFinishVideo are both set, and
 * checkToShowResult then puts them into the adapters together. After that, every further video
 * result is treated as a load-more page. A failure of a first load empties the page and turns on
 * pull-to-refresh, which clears both flags and reloads both; a failed load-more shows in the footer.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.adapter.RecyclerVideoAdapter;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.CustomLoadMoreView;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.util.MusicQMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistDetailActivity extends BaseSlidingPlayerActivity {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;

    @BindView(R.id.iv_artist)
    ImageView mIvArtist;

    @BindView(R.id.iv_blur)
    ImageView mIvBlur;

    @BindView(R.id.iv_subscribe)
    ToggleImageView mIvSubscribe;

    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;

    @BindView(R.id.layout_header)
    ViewGroup mLayoutHeader;

    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;

    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    public RecyclerVideoAdapter mVideoAdapter;
    /**
     * Set when the first video page arrives; together with mFinishPlaylist it decides whether a
     * video result is held or appended, and whether load-more may run.
     */
    public boolean mFinishVideo;
    /**
     * Set on each playlist result and cleared only by a pull-to-refresh.
     */
    public boolean mFinishPlaylist;
    public PlayerChannelBean mChannelBean;

    /**
     * Holds the first video page until both loads are done; checkToShowResult empties it after
     * handing it to the adapter.
     */
    private List<VideoBean> mVideoList;
    /**
     * Playlist id stored for this channel by PlayerYoutubeDataHelper; when it is non-empty, videos
     * come from this playlist instead of the channel video call.
     */
    private String mPlaylistId;
    /**
     * Subscribed channels from PlayerDBHelper; contains, and so the toggle state, depends on
     * PlayerChannelBean.equals, and the whole list is saved back after every toggle.
     */
    private List<PlayerChannelBean> mSubscribeList;
    private RecyclerPlaylistAdapter mPlaylistAdapter;
    /**
     * Holds the playlist result until both loads are done, like mVideoList.
     */
    private List<PlayerPlaylistBean> mPlaylistList;

    private void initAppbarLayout() {
        // Collapsed height is the status bar plus the action bar, so the collapsing layout stops
        // shrinking at the toolbar.
        int collapsedHeight = MusicQMUIStatusBarHelper.getStatusbarHeight(this) + PlayerUIUtils
                .getActionBarHeight(this);
        mCollapsingLayout.setMinimumHeight(collapsedHeight);
        mCollapsingLayout.setTitle(mChannelBean.title);
        // The offset runs from 0 when expanded down to minus the scroll range; with a 600 px bar
        // and collapsedHeight 200, offset -200 gives alpha -200/400 + 1 = 0.5 and offset -400
        // gives 0.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the artist block out as the app bar collapses
                mLayoutArtist.setAlpha(verticalOffset / (float) (appBarLayout.getHeight() - collapsedHeight) + 1f);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Needs mSubscribeList to be loaded already, which init does before calling this.
        mIvSubscribe.setChecked(mSubscribeList.contains(mChannelBean));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        // Moves the toolbar below the status bar because the window is full screen; the cast
        // throws unless the toolbar's layout params are FrameLayout params.
        layoutParams.topMargin = MusicQMUIStatusBarHelper.getStatusbarHeight(this);
    }

    private void initThumbnail() {
        Glide.with(this).load(mChannelBean.thumbUrl).into(mIvArtist);
        // Loads the same thumbnail again, blurred by BlurTransformation, for the background image.
        Glide.with(this).load(mChannelBean.thumbUrl).transform(new BlurTransformation(this, 25, 6))
                .into(mIvBlur);
    }

    private void initSwipeRefreshLayout() {
        // Pull-to-refresh stays off until a failure turns it on in checkToShowResult.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both flags sends the next results through the holding path again, just
                // as on the first load.
                mFinishPlaylist = false;
                mFinishVideo = false;
                mYoutubeApi.loadChannelPlaylistData(mChannelBean.channelId);
                loadChannelVideoData(false);
            }
        });
    }

    private void initRecyclerPlaylist() {
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_artist);
        mRvPlaylist.setAdapter(mPlaylistAdapter);
        PlayerGridDividerItemDecoration playerGridDividerItemDecoration = new PlayerGridDividerItemDecoration(
                1, RecyclerView.HORIZONTAL, PlayerUIUtils.dp2px(this, 45), 0,
                PlayerUIUtils.dp2px(this, 26), 0, true);
        mRvPlaylist.addItemDecoration(playerGridDividerItemDecoration);
        // Starts the playlist request; the result arrives in onPlaylistSuccessful or onFailure.
        mYoutubeApi.loadChannelPlaylistData(mChannelBean.channelId);
    }

    private void initRecyclerVideo() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_artist, true);
        mVideoAdapter.setHeaderAndEmpty(true);
        mRvVideo.setAdapter(mVideoAdapter);
        // The header is taken out of its layout because a view can have only one parent;
        // checkToShowResult later attaches it to the video adapter as its header.
        ViewGroup parent = (ViewGroup) mLayoutHeader.getParent();
        parent.removeView(mLayoutHeader);
        mVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is ignored until both first loads have been shown, so no page can be
                // appended before the first one.
                if (!mFinishPlaylist || !mFinishVideo) {
                    return;
                }
                // An empty next page token means the last page has been reached, so load-more is
                // ended instead of requested.
                if (TextUtils.isEmpty(mYoutubeApi.getNextPageToken())) {
                    mVideoAdapter.loadMoreEnd(true);
                } else {
                    loadChannelVideoData(true);
                }
            }

        }, mRvVideo);
        mVideoAdapter.disableLoadMoreIfNotFullPage();
        mVideoAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Posting defers the loading view until the view's message queue runs it, after init
        // returns.
        mRvVideo.post(new Runnable() {
            @Override
            public void run() {
                mVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
            }
        });
        // First video request; its result arrives in onVideoSuccessful.
        loadChannelVideoData(false);
    }

    /**
     * Picks the source: channel videos when mPlaylistId is null or empty, otherwise the stored
     * playlist; isLoadMore is passed through unchanged.
     */
    public void loadChannelVideoData(boolean isLoadMore) {
        if (TextUtils.isEmpty(mPlaylistId)) {
            mYoutubeApi.loadChannelVideoData(mChannelBean.channelId, isLoadMore);
        } else {
            mYoutubeApi.loadPlaylistData(mPlaylistId, isLoadMore);
        }
    }

    /**
     * With true it acts only once both flags are set, so whichever load finishes second shows
     * both. Example: playlists arrive first and the call does nothing; when the videos arrive it
     * adds both held lists, switches the empty view to the empty-media layout and attaches the
     * header unless both adapters are empty. With false it resets the page to the no-network
     * state.
     */
    private void checkToShowResult(boolean showResult) {
        if (showResult && mFinishVideo && mFinishPlaylist) {
            mSwipeRefresh.setEnabled(false);
            mSwipeRefresh.setRefreshing(false);
            mPlaylistAdapter.addData(mPlaylistList);
            mVideoAdapter.addData(mVideoList);
            mPlaylistList.clear();
            mVideoList.clear();
            mVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
            // The header stays only when there is something to show, so an empty channel shows
            // just the empty view.
            if (mPlaylistAdapter.getData().isEmpty() &&
                    mVideoAdapter.getData().isEmpty()) {
                mVideoAdapter.removeHeaderView(mLayoutHeader);
            } else {
                mVideoAdapter.setHeaderView(mLayoutHeader);
            }
        } else if (!showResult) {
            // Failure path: refresh is enabled so the user can pull to retry, and all loaded data
            // and the header are dropped.
            mSwipeRefresh.setEnabled(true);
            mSwipeRefresh.setRefreshing(false);
            mPlaylistAdapter.clear();
            mVideoAdapter.clear();
            mVideoAdapter.removeHeaderView(mLayoutHeader);
            mVideoAdapter.setEmptyView(R.layout.layout_no_network_pull, mRvVideo);
        }
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoList) {
        super.onVideoSuccessful(videoList);
        // Every callback locks on mYoutubeApi, so the flag checks and updates don't interleave.
        synchronized (mYoutubeApi) {
            // Both first loads already shown, so this result is a load-more page and is appended
            // directly.
            if (mFinishPlaylist && mFinishVideo) {
                mVideoAdapter.loadMoreComplete();
                mVideoAdapter.addData(videoList);
            } else {
                mVideoList = videoList;
                mFinishVideo = true;
                checkToShowResult(true);
            }
        }
    }

    @Override
    public void onPlaylistSuccessful(List<PlayerPlaylistBean> playlistList) {
        super.onPlaylistSuccessful(playlistList);
        synchronized (mYoutubeApi) {
            // Always held and flagged; checkToShowResult decides whether it can be shown yet.
            mPlaylistList = playlistList;
            mFinishPlaylist = true;
            checkToShowResult(true);
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        synchronized (mYoutubeApi) {
            // A failure after both first loads is a load-more page: only the footer reports it.
            // Before that, checkToShowResult(false) clears both lists.
            if (mFinishVideo && mFinishPlaylist) {
                mVideoAdapter.loadMoreFail();
            } else {
                checkToShowResult(false);
            }
        }
    }

    /**
     * Unsubscribing removes the channel; subscribing puts it at the front and queues at most the
     * first 10 loaded playlists, so 25 playlists give 10 and 3 give all 3. Either way the full
     * list is saved and an updateChannel event carries the new count.
     */
    @OnClick(R.id.iv_subscribe)
    public void toggleSubscribe() {
        if (mSubscribeList.contains(mChannelBean)) {
            mSubscribeList.remove(mChannelBean);
            mIvSubscribe.setChecked(false);
            Toast.makeText(this, R.string.unsubscribe, Toast.LENGTH_SHORT).show();
        } else {
            mSubscribeList.add(0, mChannelBean);
            mIvSubscribe.setChecked(true);
            Toast.makeText(this, R.string.subscribe_successfully, Toast.LENGTH_SHORT).show();
            List<PlayerPlaylistBean> playlists = mPlaylistAdapter.getData();
            // A copy of the first 10 (fewer when fewer are loaded): addNewPlaylistsToWaiting removes
            // from and shuffles the list it is given, which must not be the adapter's data.
            List<PlayerPlaylistBean> subPlaylists = new ArrayList<>(playlists.subList(0, Math.min(playlists.size(), 10)));
            PlayerDBHelper.addNewPlaylistsToWaiting(this, subPlaylists);
        }
        PlayerDBHelper.updateChannels(this, mSubscribeList);
        EventBus.getDefault().post(new PlayerMsgBean("updateChannel", mSubscribeList.size()));
    }

    private boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps its channel; the result
        // is false when neither holds CHANNEL_BEAN.
        mChannelBean = savedInstanceState == null ? getIntent().getParcelableExtra("CHANNEL_BEAN") :
                savedInstanceState.getParcelable("CHANNEL_BEAN");
        if (mChannelBean != null) {
            mPlaylistId = PlayerYoutubeDataHelper.getChannelPlaylistId(this, mChannelBean.channelId);
        }
        return mChannelBean != null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key initData reads back.
        outState.putParcelable("CHANNEL_BEAN", mChannelBean);
    }

    @Override
    public int contentLayoutResId() {
        // Besides returning the layout, this sets the window full screen and calls
        // AdsClassnewOne.ShowADS.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_artist_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Every later step reads mChannelBean, so without it the activity closes at once.
        if (!initData(savedInstanceState)) {
            finish();
            return;
        }
        // Loaded before initToolbar, which reads it.
        mSubscribeList = PlayerDBHelper.queryChannels(this);
        initToolbar();
        initAppbarLayout();
        initThumbnail();
        initSwipeRefreshLayout();
        // The playlist adapter is built and its request sent before the video list is set up.
        initRecyclerPlaylist();
        initRecyclerVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(PlayerMsgBean msg) {
        // Only updateFavoriteVideoInActivity messages are handled, and their obj is cast to
        // VideoBean; other messages are ignored.
        if (msg.msg.equals("updateFavoriteVideoInActivity")) {
            mVideoAdapter.updateFavoriteState((VideoBean) msg.obj);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter makes the RecyclerView recycle its views and drop its adapter
        // reference.
        mRvVideo.setAdapter(null);
    }
}
