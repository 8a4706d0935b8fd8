/*
 * Shows one genre's detail screen, picking the genre by an index into
 * PlayerYoutubeDataHelper.getGenresList that comes from the launching intent or from saved state;
 * the activity finishes at once if that genre has no playlists. init builds the toolbar, the
 * collapsing app bar, the header images, a three-column grid of playlists from positions 2 to 7 of
 * the genre's list, and a horizontal video grid that is filled by loading the first playlist
 * through mYoutubeApi. That load ends in onVideoSuccessful or onFailure, which swap the adapter's
 * empty view and show or hide the refresh view. Tapping the refresh view repeats the load, the
 * shuffle button plays the loaded videos in random order, and two links open fuller playlist and
 * video screens.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.adapter.RecyclerVideoAdapter;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.PlayerBaseCoordinatorActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.MyFloatingButton;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.AdsClassnewOne;
import com.pelnotra.network.Ads_Management_Java;
import com.pelnotra.network.Constant;
import com.pelnotra.util.MusicQMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GenresDetailActivity extends PlayerBaseCoordinatorActivity {
    private PlayerGenresBean mGenresBean;
    /**
     * Position in the genres list. It is written to saved state and passed to
     * PlayerGenresHotPlaylistActivity, so both screens resolve the same genre.
     */
    private int mGenresIndex;
    /**
     * Built in initRecyclerHotVideo before the load starts, so the load callbacks and shufflePlay
     * can use it. It holds at most 20 videos per successful load.
     */
    private RecyclerVideoAdapter mHotVideoAdapter;
    @BindView(R.id.btn_shuffle)
    MyFloatingButton mBtnShuffle;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.rv_playlist)
    FixedRecyclerView mRvPlaylist;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_image)
    ViewGroup mLayoutImage;
    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.view_refresh)
    View mViewRefresh;

    /**
     * The collapsed height is the status bar plus the action bar, so the toolbar stays fully
     * visible when the bar is collapsed.
     */
    private void initAppbarLayout() {
        final int collapsedHeight = MusicQMUIStatusBarHelper.getStatusbarHeight(this) + PlayerUIUtils.getActionBarHeight(this);
        mCollapsingLayout.setMinimumHeight(collapsedHeight);
        mCollapsingLayout.setTitle(mGenresBean.title);

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and falls to -(height -
            // collapsedHeight) when it is collapsed, so percentage runs from 1 down to 0. For
            // example, with height 600, collapsed height 200 and offset -300, the result is 1 -
            // 300/400 = 0.25, so the button collapses but the header images stay visible.
            double percentage = 1 + ((float) verticalOffset / (appBarLayout.getHeight() - collapsedHeight));
            if (percentage >= 0.3) {
                mBtnShuffle.expand();
            } else {
                mBtnShuffle.collapse();
            }
            // Near full collapse (under 5%), the header images are hidden and the status bar
            // switches to dark text, because the image no longer sits behind it.
            if (percentage < 0.05) {
                mLayoutImage.setAlpha(0);
                mIvBlur.setAlpha(0);
                mToolbar.setNavigationIcon(R.drawable.ic_back);
                mMustStatusBarBlackText = true;
                setStatusBarBlackText(true);

            } else {
                mLayoutImage.setAlpha(1);
                mIvBlur.setAlpha(1);
                mToolbar.setNavigationIcon(R.drawable.ic_back);
                mMustStatusBarBlackText = false;
                setStatusBarBlackText(false);

            }
        });
    }

    /**
     * Returns false if the index cannot be read or the chosen genre has no playlists, and init
     * then finishes. An intent without the extra gives index 0.
     */
    private boolean initData(Bundle savedInstanceState) {
        try {
            // A restored activity uses the saved index, so it reopens the same genre.
            mGenresIndex = savedInstanceState == null ? getIntent().getIntExtra("GENRES_INDEX", 0) : savedInstanceState.getInt("GENRES_INDEX");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mGenresBean = PlayerYoutubeDataHelper.getGenresList(this).get(mGenresIndex);
        return !mGenresBean.genresList.isEmpty();
    }

    private void initRecyclerHotPlaylist() {
        // Takes up to six playlists starting at the third entry. With 10 entries this is
        // subList(2, 8), six items; with 5 entries it is subList(2, 5), three items. subList needs
        // the list to hold at least two entries.
        List<PlayerPlaylistBean> list = mGenresBean.genresList.subList(2, Math.min(mGenresBean.genresList.size(), 8));
        mRvPlaylist.setLinearLayoutManager(new GridLayoutManager(this, 3));
        RecyclerPlaylistAdapter playlistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist, list);
        mRvPlaylist.setAdapter(playlistAdapter);

        // Item spacing of 5.5dp, converted to pixels for the decoration.
        int space = PlayerUIUtils.dp2px(this, 5.5f);
        PlayerGridDividerItemDecoration itemDecoration = new PlayerGridDividerItemDecoration(3, RecyclerView.VERTICAL, space,
                0, space, PlayerUIUtils.dp2px(this, 16), true);
        mRvPlaylist.addItemDecoration(itemDecoration);
    }

    private void initRecyclerHotVideo() {
        // Five rows that scroll sideways, so each column holds five videos.
        mRvVideo.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.HORIZONTAL, false));
        mHotVideoAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_genres_hot, false);
        mRvVideo.setAdapter(mHotVideoAdapter);
        // The loading layout shows until onVideoSuccessful or onFailure replaces it.
        mHotVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
        // After a fling, the helper snaps a column to the start edge.
        SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(mRvVideo);

        // The load runs after the adapter is attached, because the callbacks write into
        // mHotVideoAdapter.
        loadVideoData();
    }

    private void initThumbnail() {
        // The drawable names are built from the genre id, so id "x" looks up img_genres_large_x
        // and img_genres_blur_x.
        mIvTheme.setImageResource(getResources().getIdentifier("img_genres_large_" + mGenresBean.id, "drawable", getPackageName()));
        mIvBlur.setImageResource(getResources().getIdentifier("img_genres_blur_" + mGenresBean.id, "drawable", getPackageName()));
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The window is fullscreen, so the toolbar is pushed down by the status bar height. The
        // cast needs the toolbar's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
        layoutParams.topMargin = MusicQMUIStatusBarHelper.getStatusbarHeight(this);
    }

    private void loadVideoData() {
        // Always loads the genre's first playlist. Results come back through onVideoSuccessful or
        // onFailure.
        mYoutubeApi.loadPlaylistData(mGenresBean.genresList.get(0).id, false);
    }

    @Override
    public int contentLayoutResId() {
        // Besides naming the layout, this makes the window fullscreen and calls
        // AdsClassnewOne.ShowADS.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_genres_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Every later step reads mGenresBean, so nothing runs until initData succeeds.
        if (!initData(savedInstanceState)) {
            finish();
            return;
        }
        initToolbar();
        initAppbarLayout();
        initThumbnail();
        initRecyclerHotPlaylist();
        initRecyclerHotVideo();
        FrameLayout nativeAdContainer = findViewById(R.id.googleNativeAdsView);

        // The native ad container is refreshed only when Constant.isOnline reports a connection.
        if (Constant.isOnline(getApplicationContext())) {
            Ads_Management_Java.refreshAd(this, nativeAdContainer, 130);
        }
    }

    @OnClick(R.id.tv_more_playlist)
    public void moreHotPlaylist() {
        Intent intent = new Intent(this, PlayerGenresHotPlaylistActivity.class);
        intent.putExtra("GENRES_INDEX", mGenresIndex);
        startActivity(intent);
    }

    @OnClick(R.id.tv_more_video)
    public void moreHotVideo() {
        // Sets the title on the first entry of the genre's list itself before passing it to
        // YoutubePlaylistActivity.
        PlayerPlaylistBean bean = mGenresBean.genresList.get(0);
        bean.title = mGenresBean.title + " " + getString(R.string.hot_100);
        Intent intent = new Intent(this, YoutubePlaylistActivity.class);
        intent.putExtra("PLAYLIST_BEAN", bean);
        startActivity(intent);
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // Shows the tap-to-retry view and a no-network empty view in place of the loading one.
        mViewRefresh.setVisibility(View.VISIBLE);
        mHotVideoAdapter.setEmptyView(R.layout.layout_no_network_tap_with_padding, mRvVideo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("GENRES_INDEX", mGenresIndex);
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoData) {
        super.onVideoSuccessful(videoData);
        mViewRefresh.setVisibility(View.GONE);
        // The empty-media layout is used only if no videos are added below.
        mHotVideoAdapter.setEmptyView(R.layout.layout_empty_media, mRvVideo);
        if (!videoData.isEmpty()) {
            // Appends at most 20 videos, so 35 results add the first 20.
            mHotVideoAdapter.addData(videoData.subList(0, Math.min(videoData.size(), 20)));
        }
    }

    @OnClick(R.id.view_refresh)
    public void reloadVideoData() {
        mViewRefresh.setVisibility(View.GONE);
        mHotVideoAdapter.setEmptyView(R.layout.layout_loading, mRvVideo);
        loadVideoData();
    }

    @OnClick(R.id.btn_shuffle)
    public void shufflePlay() {
        // Copies the adapter data so that shuffling does not reorder the grid on screen. Playback
        // starts at the first item of the shuffled copy.
        ArrayList<VideoBean> list = new ArrayList<>(mHotVideoAdapter.getData());
        if (!list.isEmpty()) {
            Collections.shuffle(list);
            YoutubeService.showVideos(this, list, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }
}
