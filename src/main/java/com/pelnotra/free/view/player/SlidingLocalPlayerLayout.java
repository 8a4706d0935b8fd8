/*
 * Shows the locally stored music player inside a sliding panel, as a full-size view and a
 * mini-player row that mirror each other. PlayerMusicService drives it through
 * PlayerOnLocalMusicListener callbacks that update the titles, thumbnails, the play and favorite
 * toggles and the seek bar. Button clicks go back to the service set by bindMusicService, or to
 * the activity set by bindSlidingPlayerActivity for panel and dialog actions. The seek bar is
 * wired after ButterKnife binds the views in onFinishInflate. A touch flag stops playback updates
 * from moving the bar while the user drags it.
 */
package com.pelnotra.free.view.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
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
import com.pelnotra.free.listener.PlayerOnLocalMusicListener;
import com.pelnotra.free.model.helper.PlayerMusicDataHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.PlayerLocalSaveModeActivity;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerTimeFormat;
import com.pelnotra.free.view.imageview.PlayModeImageView;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SlidingLocalPlayerLayout extends FrameLayout implements PlayerOnLocalMusicListener, OnSeekChangeListener {

    private BaseSlidingPlayerActivity mActivity;
    private PlayerMusicService mMusicService;
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.iv_play_mode)
    PlayModeImageView mIvPlayMode;
    @BindView(R.id.iv_small_favorite)
    ToggleImageView mIvSmallFavorite;
    @BindView(R.id.iv_small_play)
    ToggleImageView mIvSmallPlay;
    @BindView(R.id.iv_small_thumb)
    ImageView mIvSmallThumb;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar mSbProgress;
    @BindView(R.id.tv_channel_title)
    TextView mTvChannelTitle;
    @BindView(R.id.tv_small_channel_title)
    TextView mTvSmallChannelTitle;
    @BindView(R.id.tv_small_title)
    TextView mTvSmallTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, onCurrentMills
     * leaves the bar alone, so position updates from the service don't pull the thumb away from
     * the user's finger.
     */
    private boolean mTouchingSeekBar;

    public SlidingLocalPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // Shows a zero position of zero total until onDuration and onCurrentMills supply real
        // values.
        setIndicatorText(0, 0);
        mSbProgress.setOnSeekChangeListener(this);
    }

    /**
     * Builds the seek bar's bubble text as the formatted position, a slash, then the formatted
     * total, with both formatted by PlayerTimeFormat.durationFormat.
     */
    private void setIndicatorText(long current, long duration) {
        mSbProgress.setIndicatorTextFormat(PlayerTimeFormat.durationFormat(current) + "/" + PlayerTimeFormat.durationFormat(duration));
    }

    /**
     * The service may stay null. Every control that uses it checks for null first, so clicks made
     * before binding do nothing.
     */
    public void bindMusicService(PlayerMusicService musicService) {
        this.mMusicService = musicService;
    }

    /**
     * Unlike the service, mActivity is used without a null check by the collapse, expand,
     * save-mode, options and queue clicks, so it must be bound before those buttons can be
     * pressed.
     */
    public void bindSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        this.mActivity = activity;
    }

    @OnClick(R.id.iv_collapse)
    public void collapsePanel() {
        mActivity.collapsePanel();
    }

    @OnClick(R.id.iv_save_mode)
    public void enterSaveMode() {
        // go to save mode
        mActivity.startActivity(new Intent(mActivity, PlayerLocalSaveModeActivity.class));
        // Zero enter and exit animations make the switch to the save-mode screen instant.
        mActivity.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.layout_small_local_player)
    public void expandPanel() {
        mActivity.expandPanel();
    }

    @Override
    public void onChangePlayMode() {
        mIvPlayMode.initMode();
    }

    @Override
    public void onCurrentMills(long currentMills) {
        if (!mTouchingSeekBar) {
            mSbProgress.setProgress(currentMills);
            // The total is read back from the bar's max, which onDuration set.
            setIndicatorText(currentMills, (long) mSbProgress.getMax());
        }
    }

    @Override
    public void onDuration(long duration) {
        mSbProgress.setMax(duration);
    }

    /**
     * Errors leave the panel unchanged.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onFavorite(boolean favorite) {
        mIvFavorite.setChecked(favorite);
        mIvSmallFavorite.setChecked(favorite);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views must be bound before initViews runs, because initViews dereferences
        // mSbProgress.
        ButterKnife.bind(this);
        initViews();
    }

    public void onSeeking(SeekParams seekParams) {
        // Only drags update the text here. Progress set from onCurrentMills already writes its own
        // text.
        if (seekParams.fromUser) {
            setIndicatorText(seekParams.progress, (long) mSbProgress.getMax());
        }
    }

    @Override
    public void onSongId(String songId) {

    }

    @Override
    public void onSongThumbUrl(String songThumbUrl) {
        // The same URL fills both thumbnails. The full-size one loads at high priority with the
        // large placeholder, and the mini one at low priority with the small placeholder.
        Glide.with(this).load(songThumbUrl).placeholder(R.drawable.ic_default_thumb_song_large).priority(Priority.HIGH).into(mIvThumb);
        Glide.with(this).load(songThumbUrl).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into(mIvSmallThumb);
    }

    @Override
    public void onSongTitle(String title, String channelTitle) {
        mTvTitle.setText(title);
        mTvSmallTitle.setText(title);
        mTvChannelTitle.setText(channelTitle);
        mTvSmallChannelTitle.setText(channelTitle);
    }

    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        mTouchingSeekBar = true;
    }

    @Override
    public void onStateChange(boolean playing) {
        mIvPlay.setChecked(playing);
        mIvSmallPlay.setChecked(playing);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        if (mMusicService != null) {
            // The seek happens once on release, not on every drag step. The flag is cleared
            // afterwards so that position updates resume.
            mMusicService.seekTo(seekBar.getProgress());
        }
        mTouchingSeekBar = false;
    }

    @OnClick({R.id.iv_play_next, R.id.iv_small_play_next})
    public void playNext() {
        if (mMusicService != null) {
            mMusicService.playNext();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick(R.id.iv_play_previous)
    public void playPrevious() {
        if (mMusicService != null) {
            mMusicService.playPrevious();
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        // Shares whatever the holder reports as the current song, not data from the listener
        // callbacks.
        PlayerMusicDataHelper.shareSong(getContext(), PlayerMusicDataHolder.getCurrentSong());
    }

    @OnClick(R.id.iv_options)
    public void showOptions() {
        mActivity.showSongOptions(PlayerMusicDataHolder.getCurrentSong(), true);
    }

    @OnClick(R.id.iv_queue)
    public void showPlayingQueue() {
        mActivity.showPlayingQueueLocal();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_favorite, R.id.iv_small_favorite})
    public void toggleFavorite() {
        if (mMusicService != null) {
            mMusicService.toggleFavorite();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_play, R.id.iv_small_play})
    public void togglePlay() {
        if (mMusicService != null) {
            // If the player has not appeared yet, the click opens the song list through the static
            // showSongs instead of toggling playback.
            if (mMusicService.isPlayerAppeared()) {
                mMusicService.togglePlay();
            } else {
                PlayerMusicService.showSongs(mActivity);
            }
        }
    }
}
