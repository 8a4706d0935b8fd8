/*
 * Shows YouTube playback in a sliding panel, with a full-size view and a mini-player row that
 * share titles, thumbnails and the play and favorite states. A YoutubePlayerView.YouTubeListener
 * feeds it callbacks. Many of them change nothing here, including position, duration, errors,
 * quality, rate, ready, video id, log and api callbacks. Playback clicks go to the YoutubeService
 * set by bindVideoService, and panel, options, queue and save-mode actions go to the activity set
 * by bindSlidingPlayerActivity. Views are bound in onFinishInflate, and only then is the touch
 * listener of the link row attached.
 */
package com.pelnotra.free.view.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.pelnotra.R;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubePlayerView;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.PlayerYoutubeSaveModeActivity;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.view.imageview.PlayModeImageView;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.util.MusicOnTouchScaleListener;

public class SlidingYoutubePlayerLayout extends FrameLayout implements YoutubePlayerView.YouTubeListener {

    /**
     * Used without null checks by the panel, options, queue and save-mode clicks and by
     * onLoadingPlaylist, so it must be bound before those can happen.
     */
    private BaseSlidingPlayerActivity mActivity;
    /**
     * May stay null. Playback and favorite clicks check it first and do nothing while it is null.
     */
    private YoutubeService mYoutubeService;
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.iv_play_mode)
    PlayModeImageView mIvPlayMode;
    @BindView(R.id.iv_thumb_playlist)
    ImageView mIvPlaylistThumb;
    @BindView(R.id.iv_small_favorite)
    ToggleImageView mIvSmallFavorite;
    @BindView(R.id.iv_small_play)
    ToggleImageView mIvSmallPlay;
    @BindView(R.id.iv_small_thumb)
    ImageView mIvSmallThumb;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.layout_link_to_youtube)
    View mLayoutLinkToYoutube;
    @BindView(R.id.tv_channel_title)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_title_playlist)
    TextView mTvPlaylistTitle;
    @BindView(R.id.tv_small_channel_title)
    TextView mTvSmallChannelTitle;
    @BindView(R.id.tv_small_title)
    TextView mTvSmallTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public SlidingYoutubePlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initTouchListener() {
        // Set here and not in the constructor, because the field is filled only once
        // ButterKnife.bind has run.
        mLayoutLinkToYoutube.setOnTouchListener(new MusicOnTouchScaleListener());
    }

    public void bindSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        this.mActivity = activity;
    }

    public void bindVideoService(YoutubeService youtubeService) {
        this.mYoutubeService = youtubeService;
    }

    @OnClick(R.id.iv_collapse)
    public void collapsePanel() {
        mActivity.collapsePanel();
    }

    @OnClick(R.id.iv_save_mode)
    public void enterSaveMode() {
        mActivity.startActivity(new Intent(mActivity, PlayerYoutubeSaveModeActivity.class));
        mActivity.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.layout_small_youtube_player)
    public void expandPanel() {
        mActivity.expandPanel();
    }

    @OnClick(R.id.layout_link_to_youtube)
    public void linkToYoutube() {
        // Opens the current video reported by the holder, not an id from onVideoId, which this
        // layout ignores.
        PlayerYoutubeDataHelper.linkToYoutube(getContext(), PlayerVideoDataHolder.getCurrentVideo());
    }

    @Override
    public void logs(String log) {

    }

    @Override
    public void onApiChange(String api) {

    }

    @Override
    public void onChangePlayMode() {
        mIvPlayMode.initMode();
    }

    /**
     * This layout binds no seek bar, so position updates are dropped.
     */
    @Override
    public void onCurrentMills(long currentMills) {

    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onFavorite(boolean favorite) {
        mIvFavorite.setChecked(favorite);
        mIvSmallFavorite.setChecked(favorite);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        initTouchListener();
    }

    @Override
    public void onLoadingPlaylist(String playlistTitle, String thumbUrl) {
        // The playlist title is formatted into the loading_playlist_x string resource through the
        // activity.
        mTvPlaylistTitle.setText(mActivity.getString(R.string.loading_playlist_x, playlistTitle));
        Glide.with(this).load(thumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.HIGH).into(mIvPlaylistThumb);
    }

    @Override
    public void onPlaybackQualityChange(String quality) {

    }

    @Override
    public void onPlaybackRateChange(String rate) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        // Only PLAYING shows the toggles as checked. Every other state shows them unchecked.
        mIvPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
        mIvSmallPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
    }

    @Override
    public void onVideoId(String videoId) {

    }

    @Override
    public void onVideoThumbUrl(String videoThumbUrl) {
        // Both thumbnails load at low priority with the same placeholder.
        Glide.with(this).load(videoThumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvThumb);
        Glide.with(this).load(videoThumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvSmallThumb);
    }

    @Override
    public void onVideoTitle(String title, String channelTitle) {
        mTvTitle.setText(title);
        mTvSmallTitle.setText(title);
        mTvChannelTitle.setText(channelTitle);
        mTvSmallChannelTitle.setText(channelTitle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_play_next, R.id.iv_small_play_next})
    public void playNext() {
        if (mYoutubeService != null) {
            mYoutubeService.playNext();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick(R.id.iv_play_previous)
    public void playPrevious() {
        if (mYoutubeService != null) {
            mYoutubeService.playPrevious();
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        PlayerYoutubeDataHelper.shareVideo(getContext(), PlayerVideoDataHolder.getCurrentVideo());
    }

    @OnClick(R.id.iv_options)
    public void showOptions() {
        mActivity.showVideoOptions(PlayerVideoDataHolder.getCurrentVideo(), true);
    }

    @OnClick(R.id.iv_queue)
    public void showPlayingQueue() {
        mActivity.showPlayingQueueOnline();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_favorite, R.id.iv_small_favorite})
    public void toggleFavorite(View view) {
        if (mYoutubeService != null) {
            // The service flips the favorite and returns the resulting state.
            boolean favorite = mYoutubeService.toggleFavorite();
            if (favorite) {
                if (view.getId() == R.id.iv_favorite) {
                    mYoutubeService.isPlayerAppeared();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_play, R.id.iv_small_play})
    public void togglePlay() {
        if (mYoutubeService != null) {
            // Before the player has appeared, the click opens the video list through the static
            // showVideos instead of toggling playback.
            if (mYoutubeService.isPlayerAppeared()) {
                mYoutubeService.togglePlay();
            } else {
                YoutubeService.showVideos(mActivity);
            }
        }
    }
}
