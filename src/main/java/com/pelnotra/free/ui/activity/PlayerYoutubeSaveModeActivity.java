/*
 * Shows the playing YouTube video in a save-mode screen and drives it through a bound
 * YoutubeService. onResume binds the service once, and onServiceConnected stores it, registers
 * this activity as the YouTube listener and switches the player into save mode, starting playback
 * if an AUTO_PLAY request is still pending. The listener callbacks then push title, thumbnail,
 * duration, position and play state into the base-class views, while the transport overrides
 * forward user actions to the service. onStop hands the player back to its outside mode when the
 * app leaves the foreground, and onDestroy unregisters and unbinds.
 */
package com.pelnotra.free.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.pelnotra.R;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.service.YoutubePlayerView;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.BaseSaveModeActivity;
import com.pelnotra.free.util.PlayerComponentUtils;
import com.pelnotra.free.util.PlayerTimeFormat;

public class PlayerYoutubeSaveModeActivity extends BaseSaveModeActivity implements YoutubePlayerView.YouTubeListener {

    /**
     * Null until onServiceConnected runs; every call into the service is guarded on it, so
     * controls pressed before binding do nothing.
     */
    private YoutubeService mYoutubeService;


    /**
     * One-shot flag read from the launching intent's AUTO_PLAY extra; it is cleared after the
     * first playOrPause(true) so a later reconnect does not restart playback.
     */
    private boolean mAutoPlay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mAutoPlay = getIntent().getBooleanExtra("AUTO_PLAY", false);
        }
    }



    @Override
    public void logs(String log) {

    }

    @Override
    public void onVideoTitle(String title, String author) {
        mTvTitle.setText(title + " - " + author);
    }

    @Override
    public void onVideoId(String id) {

    }

    @Override
    public void onVideoThumbUrl(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_default_thumb_song)
                .priority(Priority.HIGH)
                .into(mIvThumb);

        Glide.with(this)
                .load(url)
                .transform(new BlurTransformation(this, 25, 6))
                .into(mIvBlur);

    }

    @Override
    public void onFavorite(boolean favorite) {

    }

    @Override
    public void onLoadingPlaylist(String playlistId, String name) {

    }

    @Override
    public void onChangePlayMode() {

    }

    @Override
    public void onCurrentMills(long time) {
        // Skipped while the user drags the seek bar, so position updates from the service do not
        // move the thumb under the finger or overwrite the time being chosen.
        if (!mTouchingSeekBar) {
            mSbProgress.setProgress(time);
            mTvCurrent.setText(PlayerTimeFormat.durationFormat(time));
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onDuration(long duration) {
        mSbProgress.setMax(duration);
        mTvDuration.setText(PlayerTimeFormat.durationFormat(duration));
    }

    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        mIvPlay.setChecked(state == YoutubePlayerView.STATE.PLAYING);
    }

    @Override
    public void onApiChange(String api) {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onPlaybackQualityChange(String quality) {

    }

    @Override
    public void onPlaybackRateChange(String rate) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a bound service is unbound; the kept reference still lets the listener be
        // unregistered afterwards.
        if (mYoutubeService != null) {
            unbindService(this);
            mYoutubeService.unregisterYoutubeListener(this);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When already bound, a re-launch plays at once; if not bound yet, mAutoPlay keeps its
        // earlier value, because the new intent's extra is not read here.
        if (intent != null && mYoutubeService != null) {
            mYoutubeService.playOrPause(true);
            mAutoPlay = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // On the first resume only the bind request is issued and save mode is applied later in
        // onServiceConnected, so the second block takes effect only on later resumes.
        if (mYoutubeService == null) {
            YoutubeService.bindService(this, this);
        }

        if (mYoutubeService != null) {
            mYoutubeService.showSaveMode();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        // Switches the player to its outside mode when the app is no longer in the foreground or
        // another package is running on top; moving to another activity of this app leaves save
        // mode in place.
        if (!PlayerComponentUtils.isAppRunningForeground(this) || !PlayerComponentUtils.getRunningAppPackageName(this).equals(getPackageName())) {
            if (mYoutubeService != null) {
                mYoutubeService.showOutside();
            }
        }
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mYoutubeService = ((YoutubeService.YoutubeBinder) service).getService();
        mYoutubeService.registerYoutubeListener(this);
        mYoutubeService.showSaveMode();
        // The pending auto-play is handled here because the service is not yet available in
        // onCreate.
        if (mAutoPlay) {
            mYoutubeService.playOrPause(true);
            mAutoPlay = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mYoutubeService.unregisterYoutubeListener(this);
    }

    @Override
    public void togglePlay() {
        super.togglePlay();
        if (mYoutubeService != null) {
            // If the player has not appeared yet there is nothing to toggle, so showVideos is
            // asked to bring it up instead.
            if (mYoutubeService.isPlayerAppeared()) {
                mYoutubeService.togglePlay();
            } else {
                YoutubeService.showVideos(this);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void playPrevious() {
        super.playPrevious();
        if (mYoutubeService != null) {
            mYoutubeService.playPrevious();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void playNext() {
        super.playNext();
        if (mYoutubeService != null) {
            mYoutubeService.playNext();
        }
    }

    @Override
    public void seekTo(int progress) {
        // Unlike the other controls, no super call is made; the progress goes straight to the
        // service.
        if (mYoutubeService != null) {
            mYoutubeService.seekTo(progress);
        }
    }

}
