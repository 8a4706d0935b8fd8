/*
 * Save-mode player screen that mirrors and controls local playback in `PlayerMusicService`. It
 * binds to the service on resume and registers itself as a listener once connected. Service
 * callbacks then update the seek bar, time labels, cover and blurred background, title and play
 * button. User actions call the base class first and then the service, and do nothing while no
 * service is bound. `onDestroy` unbinds and unregisters.
 */
package com.pelnotra.free.ui.activity;

import android.content.ComponentName;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.listener.PlayerOnLocalMusicListener;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSaveModeActivity;
import com.pelnotra.free.util.PlayerTimeFormat;

public class PlayerLocalSaveModeActivity extends BaseSaveModeActivity implements PlayerOnLocalMusicListener {
    /**
     * Stays null until `onServiceConnected`. Each control and cleanup path checks it for null.
     */
    private PlayerMusicService mMusicService;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mMusicService != null) {
            unbindService(this);
            this.mMusicService.unregisterLocalMusicListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding is attempted on each resume until a connection arrives. This activity itself
        // receives the connection callbacks.
        if (this.mMusicService == null) {
            PlayerMusicService.bindService(this, this);
        }
    }

    @Override
    public void onChangePlayMode() {
    }

    @Override
    public void onCurrentMills(long position) {
        // Position updates are skipped while the user drags the seek bar, so the thumb is not
        // pulled back under their finger.
        if (!this.mTouchingSeekBar) {
            this.mSbProgress.setProgress(position);
            this.mTvCurrent.setText(PlayerTimeFormat.durationFormat(position));
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFavorite(boolean isFavorite) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.mMusicService = ((PlayerMusicService.MusicBinder) iBinder).getService();
        this.mMusicService.registerLocalMusicListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.mMusicService.unregisterLocalMusicListener(this);
    }

    @Override
    public void onSongId(String songId) {
    }

    @Override
    public void onSongThumbUrl(String thumbUrl) {
        // The same URL is loaded twice: once plain into the thumbnail, and once with
        // `BlurTransformation` into the background view.
        Glide.with(this).load(thumbUrl).into(this.mIvThumb);
        Glide.with(this).load(thumbUrl).transform(new BlurTransformation(this, 25, 6)).into(this.mIvBlur);
    }

    @Override
    public void onSongTitle(String title, String singerName) {
        this.mTvTitle.setText(title + " - " + singerName);
    }

    @Override
    public void onStateChange(boolean isPlaying) {
        this.mIvPlay.setChecked(isPlaying);
    }

    @Override
    public void onDuration(long duration) {
        // The seek bar's maximum and the duration label must use the same units as the positions
        // in `onCurrentMills` for the progress to line up.
        this.mSbProgress.setMax(duration);
        this.mTvDuration.setText(PlayerTimeFormat.durationFormat(duration));
    }

    @Override
    public void playNext() {
        super.playNext();
        if (this.mMusicService != null) {
            this.mMusicService.playNext();
        }
    }

    @Override
    public void playPrevious() {
        super.playPrevious();
        if (this.mMusicService != null) {
            this.mMusicService.playPrevious();
        }
    }

    @Override
    public void seekTo(int position) {
        if (this.mMusicService != null) {
            this.mMusicService.seekTo(position);
        }
    }

    @Override
    public void togglePlay() {
        super.togglePlay();
        if (this.mMusicService != null) {
            // If the service reports that the player has not appeared yet, it is started through
            // `showSongs` instead of toggling.
            if (this.mMusicService.isPlayerAppeared()) {
                this.mMusicService.togglePlay();
            } else {
                PlayerMusicService.showSongs(this);
            }
        }
    }
}
