/*
 * Builds the home screen of the YouTube section. It has a banner carousel, a daily video grid,
 * daily playlist and artist grids, and a horizontal new-release row. The three daily sets come
 * from the local database, and a time stored in preferences decides whether each one is made again
 * or the stored one is reused. Only the new-release row is loaded over the network, through
 * mYoutubeApi, which reports back to this fragment. onVideoSuccessful fills that row and picks the
 * carousel's recommended video, while onFailure shows a retry view whose click calls
 * reloadNewRelease. Views are bound in onCreateView and released in onDestroyView.
 */
package com.pelnotra.free.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerArtistAdapter;
import com.pelnotra.free.adapter.PlayerRecyclerVideoDailyAdapter;
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.adapter.RecyclerVideoAdapter;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.http.PlayerYoutubeApi;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.ArtistActivity;
import com.pelnotra.free.ui.activity.ChartActivity;
import com.pelnotra.free.ui.activity.GenresActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeNewReleaseActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.CarouselViewPager;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;
import com.pelnotra.network.Ads_Management_Java;
import com.pelnotra.network.Constant;
import com.pelnotra.util.MusicOnTouchScaleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainYoutubeFragment extends Fragment implements PlayerYoutubeApi.YoutubeCallback {
    /**
     * These three drawables go to the carousel in this order, next to the banner list from
     * PlayerYoutubeDataHelper.
     */
    private final int[] IMG_RESOURCES = {R.drawable.img_carousel_2,
            R.drawable.img_carousel_1, R.drawable.img_carousel_3};
    @BindView(R.id.iv_options_daily_video)
    ImageView mIvDailyOptions;
    @BindView(R.id.iv_thumb_daily_video)
    ImageView mIvDailyThumb;
    @BindView(R.id.layout_first_video)
    View mLayoutFirstVideo;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rv_daily_artist)
    FixedRecyclerView mRvDailyArtist;
    @BindView(R.id.rv_daily_playlist)
    FixedRecyclerView mRvDailyPlaylist;
    @BindView(R.id.rv_daily_video)
    RecyclerView mRvDailyVideo;
    @BindView(R.id.rv_new_release)
    FixedRecyclerView mRvNewRelease;
    @BindView(R.id.tv_title_daily_video)
    TextView mTvDailyTitle;
    @BindView(R.id.view_refresh)
    View mViewRefresh;
    @BindView(R.id.vp_carousel)
    CarouselViewPager mVpCarousel;
    private PlayerRecyclerVideoDailyAdapter mDailyVideoAdapter;
    private RecyclerVideoAdapter mNewReleaseAdapter;
    /**
     * The fragment itself is passed as the callback, so results arrive in onFailure and
     * onVideoSuccessful below. The field lives as long as the fragment, not as long as one view,
     * which is why onDestroyView cancels its calls.
     */
    private PlayerYoutubeApi mYoutubeApi = new PlayerYoutubeApi(this);
    private Unbinder mUnbinder;

    private void initCarouselViewPager() {
        mVpCarousel.init(PlayerYoutubeDataHelper.getBannerList(getActivity()), IMG_RESOURCES, mLayoutIndicator,
                R.layout.layout_carousel_point,
                R.drawable.ic_carousel_point_selected, R.drawable.ic_carousel_point_unselected);
        // start is called only after init has given the pager its pages and indicator views.
        mVpCarousel.start();
    }

    private void initRecyclerDailyArtist() {
        List<PlayerChannelBean> bannerChannels;
        // A new set is made when the stored one (its time is when it was made) is more than a day
        // old; otherwise the stored set is shown again.
        if (System.currentTimeMillis() - PlayerSPHelper.getLatestRecommendArtistsTime() > DateUtils.DAY_IN_MILLIS) {
            // The new set is made before the time is stored, so the stored time marks the moment
            // this set was made.
            bannerChannels = PlayerDBHelper.recommendNewArtists(getActivity());
            PlayerSPHelper.setLatestRecommendArtistsTime();
        } else {
            bannerChannels = PlayerDBHelper.queryLatestRecommendArtists(getActivity());
        }
        // The decoration below is given a span count of 4 to match these 4 columns; the two
        // numbers must change together.
        mRvDailyArtist.setLinearLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvDailyArtist.setAdapter(new PlayerRecyclerArtistAdapter(
                R.layout.recycler_item_artist_daily, bannerChannels));

        int simpleSpacing = PlayerUIUtils.dp2px(getActivity(), 3.5f);
        PlayerGridDividerItemDecoration itemDecoration =
                new PlayerGridDividerItemDecoration(4, RecyclerView.VERTICAL,
                        simpleSpacing, 0, simpleSpacing,
                        PlayerUIUtils.dp2px(getActivity(), 16), false);
        mRvDailyArtist.addItemDecoration(itemDecoration);
    }

    private void initRecyclerDailyPlaylist() {
        List<PlayerPlaylistBean> bannerPlaylists;
        // Same rule as the artist row: a new recommendation once the stored one is a day old.
        if (PlayerSPHelper.getLatestRecommendPlaylistsTime() + DateUtils.DAY_IN_MILLIS <
                System.currentTimeMillis()) {
            bannerPlaylists = PlayerDBHelper.recommendNewPlaylists(getActivity());
            PlayerSPHelper.setLatestRecommendPlaylistsTime();
        } else {
            bannerPlaylists = PlayerDBHelper.queryLatestRecommendPlaylists(getActivity());
        }
        // Three columns here, matched by the span count of 3 in the decoration.
        mRvDailyPlaylist.setLinearLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvDailyPlaylist.setAdapter(new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist,
                bannerPlaylists));

        int simpleSpacing = PlayerUIUtils.dp2px(getActivity(), 6);
        PlayerGridDividerItemDecoration itemDecoration =
                new PlayerGridDividerItemDecoration(3, RecyclerView.VERTICAL,
                        simpleSpacing, 0, simpleSpacing,
                        PlayerUIUtils.dp2px(getActivity(), 13), false);
        mRvDailyPlaylist.addItemDecoration(itemDecoration);
    }

    private void initRecyclerDailyVideo() {
        List<VideoBean> bannerVideos;
        // Same one-day rule as the playlist and artist rows, applied to the video set.
        if (PlayerSPHelper.getLatestRecommendVideosTime() + DateUtils.DAY_IN_MILLIS < System.currentTimeMillis()) {
            bannerVideos = PlayerDBHelper.recommendNewVideos(getActivity());
            PlayerSPHelper.setLatestRecommendVideosTime();
        } else {
            bannerVideos = PlayerDBHelper.queryLatestRecommendVideos(getActivity());
        }
        // An empty list gives null instead of letting get(0) throw IndexOutOfBoundsException.
        VideoBean firstVideo = bannerVideos.isEmpty() ? null : bannerVideos.get(0);
        setFirstVideoInfo(firstVideo);
        // With HORIZONTAL orientation the span count of 4 is rows, so videos fill four rows and
        // scroll sideways column by column.
        mRvDailyVideo.setLayoutManager(new GridLayoutManager(
                getActivity(), 4, GridLayoutManager.HORIZONTAL, false));
        // Kept in a field because playAllDailyVideo reads this adapter's data later.
        mDailyVideoAdapter = new PlayerRecyclerVideoDailyAdapter(bannerVideos);
        mRvDailyVideo.setAdapter(mDailyVideoAdapter);

        // After a fling, the nearest column settles against the start edge.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(mRvDailyVideo);
    }

    private void initRecyclerNewRelease() {
        mRvNewRelease.setLinearLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mNewReleaseAdapter = new RecyclerVideoAdapter(R.layout.recycler_item_video_new_release,
                false);
        mRvNewRelease.setAdapter(mNewReleaseAdapter);
        // The loading view stays until a callback replaces it with the empty-media or no-network
        // view.
        mNewReleaseAdapter.setEmptyView(R.layout.layout_loading, mRvNewRelease);
        PlayerGridDividerItemDecoration itemDecoration =
                new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL,
                        PlayerUIUtils.dp2px(getActivity(), 16), 0,
                        PlayerUIUtils.dp2px(getActivity(), 12), 0, true);
        mRvNewRelease.addItemDecoration(itemDecoration);
        // The request is sent last, once the adapter and empty view exist, because both callbacks
        // use them.
        mYoutubeApi.loadNewReleaseData(false);
    }

    private void initViews(View view) {
        MusicOnTouchScaleListener listener = new MusicOnTouchScaleListener();
        view.findViewById(R.id.tv_charts).setOnTouchListener(listener);
        view.findViewById(R.id.tv_genres).setOnTouchListener(listener);

        final int alphaYDistance = PlayerUIUtils.dp2px(getActivity(), 175);

        mNestedScrollView.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX,
                                               int scrollY, int oldScrollX, int oldScrollY) {
                    }
                });
    }

    private void setFirstVideoInfo(VideoBean firstVideo) {
        mLayoutFirstVideo.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_youtube, container, false);
        // Binding must come before every init call below, since they all use the bound fields.
        mUnbinder = ButterKnife.bind(this, root);

        FrameLayout nativeAdContainer = root.findViewById(R.id.googleNativeAdsView);
        // The native ad is requested only when online; otherwise the container is left as
        // inflated.
        if (Constant.isOnline(getActivity())) {
            Ads_Management_Java.refreshAd(getActivity(), nativeAdContainer, 130);
        }

        initViews(root);
        initCarouselViewPager();
        // This call sets mDailyVideoAdapter; until it has run, a click on play-all would find the
        // field null.
        initRecyclerDailyVideo();
        initRecyclerNewRelease();
        initRecyclerDailyPlaylist();
        initRecyclerDailyArtist();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound fields and click listeners. Calling it twice throws IllegalStateException,
        // as enforced by the binding class. Requests still running would reach the cleared views,
        // so they are cancelled; a new view loads again.
        mUnbinder.unbind();
        mYoutubeApi.cancelCallList();
    }


    @Override
    public void onFailure() {
        // The retry view is shown together with the no-network empty view; tapping it runs
        // reloadNewRelease, which hides it again.
        mViewRefresh.setVisibility(View.VISIBLE);
        mNewReleaseAdapter.setEmptyView(R.layout.layout_no_network_tap, mRvNewRelease);
    }

    @Override
    public void onChannelSuccessful(List<PlayerChannelBean> channels) {
    }

    @Override
    public void onSearchTipSuccessful(List<String> suggestions) {

    }

    @OnClick(R.id.tv_more_artist)
    public void openArtist() {
        startActivity(new Intent(getActivity(), ArtistActivity.class));
    }

    @OnClick(R.id.tv_charts)
    public void openCharts() {
        startActivity(new Intent(getActivity(), ChartActivity.class));
    }

    @OnClick(R.id.tv_genres)
    public void openGenres() {
        startActivity(new Intent(getActivity(), GenresActivity.class));
    }

    @OnClick(R.id.tv_more_new_release)
    public void openNewRelease() {
        startActivity(new Intent(getActivity(), PlayerYoutubeNewReleaseActivity.class));
    }

    @OnClick({R.id.iv_daily_play_all, R.id.iv_thumb_daily_video})
    public void playAllDailyVideo() {
        // The adapter's data is copied into a new ArrayList, which is the type showVideos is given
        // here; index 0 starts playback at the first video.
        ArrayList<VideoBean> videoBeans = new ArrayList<>(mDailyVideoAdapter.getData());
        if (!videoBeans.isEmpty()) {
            YoutubeService.showVideos(getActivity(), videoBeans, 0);
        } else {
            // With no daily videos there is nothing to start, so only a short message is shown.
            Toast.makeText(getActivity(), R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.view_refresh)
    public void reloadNewRelease() {
        // Returns the row to the same state as initRecyclerNewRelease (retry hidden, loading
        // shown) before requesting again.
        mViewRefresh.setVisibility(View.GONE);
        mNewReleaseAdapter.setEmptyView(R.layout.layout_loading, mRvNewRelease);
        mYoutubeApi.loadNewReleaseData(false);
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoBeans) {
        // The empty view is switched first, so an empty result shows the empty-media layout
        // instead of leaving the loading one up.
        mNewReleaseAdapter.setEmptyView(R.layout.layout_empty_media, mRvNewRelease);
        if (!videoBeans.isEmpty()) {
            // At most 10 videos are added: with 25 results the first 10 are shown, with 4 results
            // all 4.
            mNewReleaseAdapter.addData(videoBeans.subList(0, Math.min(videoBeans.size(), 10)));
            // A copy is sorted so the caller's list keeps its order. The first element after
            // sorting, by VideoBean's own ordering, becomes the carousel's recommended video.
            List<VideoBean> videos = new ArrayList<>(videoBeans);
            Collections.sort(videos);
            mVpCarousel.setRecommendedVideo(videos.get(0));
        }
    }

    @Override
    public void onPlaylistSuccessful(List<PlayerPlaylistBean> playlists) {
    }
}
