/*
 * Runs a floating video player as an Android service drawn in system overlay windows: a player
 * window holding a YouTube player view with its controls, and a bottom strip layout handed to the
 * drag gesture listener. Static helpers check overlay permission, fill the shared video queue and
 * start or bind the service, after which onStartCommand loads the current queue entry and
 * playNext, playPrevious and the end-of-video timer step through the queue. Most player callbacks
 * are first stored in one PlayerVideoInfoBean and then forwarded to every registered listener, so
 * a listener added later can be replayed the current state. Bound sliding-panel activities are
 * told to show or hide their panel, and the show* methods resize the single player window for each
 * layout mode.
 */
package com.pelnotra.free.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.PlayerVideoInfoBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.listener.PlayerOnPlayerGestureListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.helper.PlayerYoutubeDataHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.service.notification.PlayerYoutubeNotification;
import com.pelnotra.free.ui.activity.MainActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeSaveModeActivity;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.util.PlayerTimeFormat;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.player.YoutubePlayerControllerLayout;
import com.pelnotra.free.view.player.YoutubePlayerLayout;
import com.pelnotra.util.MusicQMUIStatusBarHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeService extends PlayerBaseMediaService
        implements View.OnClickListener, YoutubePlayerView.YouTubeListener, OnSeekChangeListener {
    /**
     * Delay in milliseconds between reaching the end window of a video in onCurrentMills and
     * starting the next queue entry.
     */
    private static final int PLAY_NEXT_DELAY = 1000;

    /**
     * Activities registered through the binder, in registration order; getLast() is treated as the
     * one the user is currently on for clicks and for startLatestActivity.
     */
    private final LinkedList<BaseSlidingPlayerActivity> mActivityList = new LinkedList<>();
    /**
     * Receivers of every forwarded player callback; iteration and changes happen under this list's
     * own lock. Whether it is empty decides in quit whether the service stops or only hides.
     */
    private final LinkedList<YoutubePlayerView.YouTubeListener> mListenerList = new LinkedList<>();

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mPlayerWinParams;
    /**
     * Layout for the bottom strip window, which is created hidden and passed to the gesture
     * listener together with the player window.
     */
    private WindowManager.LayoutParams mDeleteWinParams;
    private PlayerOnPlayerGestureListener mOnPlayerGestureListener;
    private PlayerYoutubeNotification mNotify;

    /**
     * Root of the inflated player layout and the view added to the window manager; its visibility
     * is what isPlayerAppeared reports.
     */
    YoutubePlayerLayout mLayoutPlayer;
    private FrameLayout mDeleteLayout;
    @BindView(R.id.layout_controller)
    YoutubePlayerControllerLayout mLayoutController;

    @BindView(R.id.youtube_player)
    YoutubePlayerView mPlayerView;

    @BindView(R.id.cover_view)
    View mCoverView;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.sb_full_progress)
    IndicatorSeekBar mSbFullscreen;
    @BindView(R.id.sb_progress)
    IndicatorSeekBar mSbPortrait;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_play)
    ToggleImageView mIvPlay;
    @BindView(R.id.iv_favorite)
    ToggleImageView mIvFavorite;
    @BindView(R.id.iv_function_play)
    ToggleImageView mIvSmallPlay;

    /**
     * Set when the end-of-video timer has been posted and cleared after it runs, so the many
     * progress ticks near the end schedule only one playNext.
     */
    public boolean mIsPreparingToPlayNext;
    /**
     * Snapshot of the latest player state, filled by the callbacks below and by
     * initDataBeforeLoading, and replayed to new listeners in onListen.
     */
    private PlayerVideoInfoBean mVideoInfo = new PlayerVideoInfoBean();

    /**
     * Raised by onApiChange and consumed by the first PLAYING state while the player is shown, so
     * the played-times counter is bumped once per load.
     */
    private boolean mIsNewVideo;
    /**
     * True while the user drags a seek bar; progress ticks then leave the bars and time text alone
     * so the thumb does not jump back.
     */
    private boolean mTouchingSeekBar;

    /**
     * Binds only when the overlay permission is already held; without it the connection is never
     * called back and the caller gets no service.
     */
    public static void bindService(Activity activity, ServiceConnection connection) {
        if (PlayerPermissionHelper.hasOverlayPermission(activity)) {
            Intent service = new Intent(activity, YoutubeService.class);
            activity.bindService(service, connection, BIND_AUTO_CREATE);
        }
    }

    public static void showVideos(Context context) {
        showVideos(context, null, 0);
    }

    /**
     * A null list keeps whatever queue PlayerVideoDataHolder already holds, which is how the
     * one-argument overload re-shows the current queue.
     */
    public static void showVideos(Context context, List<VideoBean> videos, int currentIndex) {
        // Captured before the request so the listener can tell a freshly granted permission from
        // one that was already there.
        boolean showErr = !PlayerPermissionHelper.hasOverlayPermission(context);

        PlayerPermissionHelper.requestOverlayPermission(context, new PlayerPermissionHelper.SimpleRequestListener() {
            @Override
            public void onGranted() {
                super.onGranted();

                if (showErr) {
                    //  Permission has only just been granted, start a little later
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService();
                        }
                    }, 200);
                } else {
                    startService();
                }
            }

            public void startService() {
                // Installs the queue and start index before the service starts, because
                // onStartCommand reads the current video from the holder.
                if (videos != null) {
                    PlayerVideoDataHolder.setVideoList(videos, currentIndex);
                }
                // Any playlist still loading is cancelled so it cannot replace the queue that was
                // just set.
                PlayerPlaylistLoader.getInstance().cancelAll();

                Intent intent = new Intent(context, YoutubeService.class);
                // Started as a foreground service.
                ContextCompat.startForegroundService(context, intent);
            }
        });
    }

    /**
     * Starts the service with a flag telling onStartCommand to stop current playback and show the
     * loading state of the current playlist instead of loading a video.
     */
    public static void waitingPlaylistPlayAll(Context context) {
        Intent intent = new Intent(context, YoutubeService.class);
        intent.putExtra("WAITING_PLAYLIST_PLAY_ALL", true);
        context.startService(intent);
    }

    /**
     * Shares the service's monitor with the synchronized methods so showing and hiding cannot
     * interleave with play, pause or quit.
     */
    public void appearPlayer() {
        synchronized (this) {
            if (!isPlayerAppeared()) {
                mLayoutPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pauses before hiding; INVISIBLE keeps the window attached, so appearPlayer can show it again
     * without re-adding it to the window manager. The notification is released here and recreated
     * by loadVideo.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void disappearPlayer() {
        synchronized (this) {
            if (isPlayerAppeared()) {
                playOrPause(false);
                mLayoutPlayer.setVisibility(View.INVISIBLE);
                releaseNotify();
            }
        }
    }

    /**
     * Fills the whole screen from the top-left corner and turns off dragging and the small-window
     * function buttons, leaving only the fullscreen controller.
     */
    public void enterFullscreen() {
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        // XOR flips the flag; every show* method and the initial params set it, so coming from any
        // of them this clears it and the full-size window keeps to the screen bounds.
        mPlayerWinParams.flags ^= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mPlayerWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mPlayerWinParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);

        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.showFullscreen();
    }

    /**
     * Opens the save-mode activity from the service, with AUTO_PLAY carrying the caller's flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void enterSaveMode(boolean isPlayMode) {
        Intent intent = new Intent(this, PlayerYoutubeSaveModeActivity.class);
        intent.putExtra("AUTO_PLAY", isPlayMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Launch goes through a PendingIntent; if creating or sending it throws, the activity is
        // started directly with the same intent.
        try {
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(intent);
        }
    }

    /**
     * Leaving fullscreen always returns to the large layout below the status bar.
     */
    public void exitFullscreen() {
        showLarge();
    }

    /**
     * Visibility of the player window is the service's single notion of whether the player is
     * shown; onReady, onStateChange, onStartCommand and quit all branch on it.
     */
    @Override
    public synchronized boolean isPlayerAppeared() {
        return mLayoutPlayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    @Override
    public void logs(String logs) {
        mVideoInfo.log = logs;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.logs(logs);
            }
        }
    }

    /**
     * A new API report marks the start of a fresh load, arming the played-times count in
     * onStateChange.
     */
    @Override
    public void onApiChange(String api) {
        mVideoInfo.api = api;
        mIsNewVideo = true;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onApiChange(api);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new YoutubeBinder();
    }

    @Override
    public void onChangePlayMode() {
        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onChangePlayMode();
            }
        }
    }

    /**
     * One handler serves the buttons of both the floating window and the controller layout, bound
     * by ButterKnife in initPlayerLayout.
     */
    @OnClick({R.id.iv_zoom_in, R.id.iv_zoom_out, R.id.iv_queue, R.id.iv_link_to_youtube, R.id.iv_share, R.id.iv_lock,
            R.id.iv_play_previous, R.id.iv_play, R.id.iv_play_next, R.id.iv_favorite, R.id.iv_function_save_mode,
            R.id.iv_function_play, R.id.iv_function_play_next, R.id.cover_view})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Actions that need a screen use the most recently registered activity; with none
        // registered they do nothing, except the cover tap.
        BaseSlidingPlayerActivity activity =
                mActivityList.isEmpty() ? null : mActivityList.getLast();
        // Any button press restarts the controller's auto-hide state; the cover view is left out
        // because tapping it is what shows or hides the controller.
        if (v != mCoverView) {
            mLayoutController.resetControllerState();
        }
        switch (v.getId()) {
            case R.id.iv_lock:
                mLayoutController.toggleLockState();
                break;
            case R.id.iv_zoom_in:
                if (activity != null) activity.enterFullscreen();
                break;
            case R.id.iv_zoom_out:
                if (activity != null) activity.exitFullscreen();
                break;
            case R.id.iv_share:
                if (activity != null) {
                    activity.exitFullscreen();
                    PlayerYoutubeDataHelper.shareVideo(this, PlayerVideoDataHolder.getCurrentVideo());
                }
                break;
            case R.id.iv_favorite:
                toggleFavorite();
                break;
            case R.id.iv_link_to_youtube:
                if (activity != null) {
                    activity.exitFullscreen();
                    PlayerYoutubeDataHelper.linkToYoutube(this, PlayerVideoDataHolder.getCurrentVideo());
                }
                break;
            case R.id.iv_queue:
                if (activity != null) {
                    activity.exitFullscreen();
                    activity.showPlayingQueueOnline();
                }
                break;
            case R.id.iv_play_previous:
                playPrevious();
                break;
            // Deliberate fall-through: the small-window buttons first reset their own function bar
            // and then run the same action as the controller buttons below.
            case R.id.iv_function_play:
                mLayoutPlayer.resetFunctionsState();
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.iv_function_play_next:
                mLayoutPlayer.resetFunctionsState();
            case R.id.iv_play_next:
                playNext();
                break;
            case R.id.iv_function_save_mode:
                enterSaveMode(false);
                break;
            // Cover tap order: with no activity, bring the app forward; with a collapsed panel,
            // expand it; otherwise toggle the controller for the current fullscreen or portrait
            // mode.
            case R.id.cover_view:
                //  Without a visible expanded panel the tap returns to the app's player screen
                if (activity == null) {
                    startLatestActivity();
                    break;
                }
                if (activity.isSlidingUpPanelCollapsed()) {
                    activity.expandPanel();
                    break;
                }

                if (activity.isFullscreen()) {
                    mLayoutController.toggleFullscreen();
                } else {
                    mLayoutController.togglePortrait();
                }
                break;
        }
    }

    /**
     * Order matters: views must be inflated and bound before the controls are set up, and the
     * bottom strip must exist before initPlayerWindowManager passes it to the gesture listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate() {
        super.onCreate();

        createNotify();

        initDeleteLayout();
        initDeleteWindowManager();

        initPlayerLayout();
        initControlLayout();
        initPlayerWindowManager();

        // Registers the two @Subscribe methods; they receive every PlayerMsgBean and filter on its
        // msg string.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the player with the playback position, and also directly by initDataBeforeLoading
     * with 0 to reset the display.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCurrentMills(long currentMills) {
        mVideoInfo.currentMsec = currentMills;
        if (!mTouchingSeekBar) {
            mSbPortrait.setProgress(currentMills);

            setIndicatorText(currentMills, mVideoInfo.duration);
            mTvCurrent.setText(PlayerTimeFormat.durationFormat(currentMills));
            mSbFullscreen.setProgress(currentMills);
        }
        // Example: with a 60000 ms duration the check fires from 59500 ms on; the flag blocks
        // later ticks, and playNext runs 1000 ms afterwards on the player view's thread. A
        // duration of 0, as set before each load, never triggers it.
        if (mVideoInfo.duration > 0 && currentMills >= mVideoInfo.duration - 500 && !mIsPreparingToPlayNext) {
            //  Near the end of the video: play the next one after a short delay
            mIsPreparingToPlayNext = true;
            mPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNext();
                    mIsPreparingToPlayNext = false;
                }
            }, PLAY_NEXT_DELAY);
        }
        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onCurrentMills(currentMills);
            }
        }
    }

    /**
     * Releases the notification, destroys the player view and then removes both overlay windows
     * before unregistering from the event bus.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseNotify();

        mPlayerView.onDestroy();
        removeViewFromManager();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Both seek bars take the duration as their maximum, so progress values are plain
     * milliseconds.
     */
    @Override
    public void onDuration(long duration) {
        mVideoInfo.duration = duration;
        mSbPortrait.setMax(duration);

        mTvDuration.setText(PlayerTimeFormat.durationFormat(duration));
        mSbFullscreen.setMax(duration);

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onDuration(duration);
            }
        }
    }

    /**
     * The stored code is read by togglePlay and reset to 0 by initDataBeforeLoading.
     */
    @Override
    public void onError(int code) {
        mVideoInfo.errCode = code;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onError(code);
            }
        }
    }

    /**
     * Updates the notification, the heart button and listeners; it is also the path toggleFavorite
     * and updateFavoriteVideo use to publish a new state.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFavorite(boolean favorite) {
        mVideoInfo.favorite = favorite;
        if (mNotify != null) {
            mNotify.updateFavoriteState(favorite);
        }
        mIvFavorite.setChecked(favorite);
        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onFavorite(favorite);
            }
        }
    }

    @Override
    public void onLoadingPlaylist(String title, String thumbUrl) {
        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onLoadingPlaylist(title, thumbUrl);
            }
        }
    }

    @Override
    public void onPlaybackQualityChange(String quality) {
        mVideoInfo.quality = quality;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onPlaybackQualityChange(quality);
            }
        }
    }

    @Override
    public void onPlaybackRateChange(String rate) {
        mVideoInfo.rate = rate;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onPlaybackRateChange(rate);
            }
        }
    }

    /**
     * If the player becomes ready while shown, the pending current video is loaded now, since
     * loadVideo only sends it to the player when isReady() was true.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReady() {
        if (isPlayerAppeared()) {
            loadVideo();
        }

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onReady();
            }
        }
    }

    /**
     * During a drag only the time texts follow the thumb; the actual seek happens once, in
     * onStopTrackingTouch.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {
        if (seekParams.fromUser) {
            setIndicatorText(seekParams.progress, mVideoInfo.duration);
            mTvCurrent.setText(PlayerTimeFormat.durationFormat(seekParams.progress));
        }
    }

    /**
     * Three start cases: a null intent, the playlist flag, or a request to play the queue's
     * current video. START_STICKY asks the system to restart the service after it is killed, which
     * arrives here with a null intent.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
        if (intent == null) {
            // On such a restart the queue is cleared and panels hidden only if it is already
            // empty; otherwise the queue is kept and the player just goes away.
            quit(PlayerVideoDataHolder.getVideoList().isEmpty());
        } else if (intent.getBooleanExtra("WAITING_PLAYLIST_PLAY_ALL", false)) {
            // Music playback is asked to stop before the video side quits and shows the playlist
            // being loaded.
            EventBus.getDefault().post(new PlayerMsgBean("quitMusic", null));
            quit();
            showLoadingPlaylist();
        } else if (video != null) {
            // Re-requesting the video already on screen just resumes it; anything else stops
            // music, loads from the start and records video as the latest media type.
            if (video.id.equals(mVideoInfo.videoId) && isPlayerAppeared()) {
                playOrPause(true);
            } else {
                EventBus.getDefault().post(new PlayerMsgBean("quitMusic", null));
                loadVideo();
                PlayerSPHelper.setLatestPlayingMediaTypeVideo();
            }
        }
        return START_STICKY;
    }

    /**
     * Holding the controller visible while the user drags.
     */
    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        mTouchingSeekBar = true;
        mLayoutController.cancelToHideController();
    }

    /**
     * Pushes the new state to the notification and both play buttons before the checks below,
     * which may pause and trigger another state change.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStateChange(YoutubePlayerView.STATE state) {
        mVideoInfo.state = state;
        boolean isPlaying = state == YoutubePlayerView.STATE.PLAYING;

        if (mNotify != null) {
            mNotify.updatePlaybackState(isPlaying);
        }
        mIvPlay.setChecked(isPlaying);
        mIvSmallPlay.setChecked(isPlaying);

        if (isPlaying) {
            // Playback that starts while the player is hidden is paused at once, so audio never
            // runs without the window.
            if (!isPlayerAppeared()) {
                playOrPause(false);
            } else if (mIsNewVideo) {
                mIsNewVideo = false;
                VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
                if (video != null) updateVideoPlayedTimes(video);
            }
        }

        // Playback is also paused while the screen is locked.
        if (isPlaying && PlayerUIUtils.isScreenLocked(this)) {
            playOrPause(false);
        }

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onStateChange(state);
            }
        }
    }

    /**
     * Seeks to the position where the drag ended, then lets progress ticks update the bars again
     * and restarts the controller's auto-hide.
     */
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        seekTo(seekBar.getProgress());
        mTouchingSeekBar = false;
        mLayoutController.postToHideController();
    }

    @Override
    public void onVideoId(String videoId) {
        mVideoInfo.videoId = videoId;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onVideoId(videoId);
            }
        }
    }

    @Override
    public void onVideoThumbUrl(String url) {
        mVideoInfo.videoThumbUrl = url;

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onVideoThumbUrl(url);
            }
        }
    }

    @Override
    public void onVideoTitle(String videoTitle, String videoChannelTitle) {
        mVideoInfo.videoTitle = videoTitle;
        mVideoInfo.videoChannelTitle = videoChannelTitle;
        mTvTitle.setText(videoTitle + " - " + videoChannelTitle);

        synchronized (mListenerList) {
            for (YoutubePlayerView.YouTubeListener listener : mListenerList) {
                listener.onVideoTitle(videoTitle, videoChannelTitle);
            }
        }
    }

    /**
     * Advances the shared queue index and loads whatever is current; the holder decides what
     * happens at the end of the queue.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playNext() {
        PlayerVideoDataHolder.nextIndex();
        loadVideo();
    }

    @Override
    public synchronized void playOrPause(boolean play) {
        if (play) {
            mPlayerView.play();
        } else {
            mPlayerView.pause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playPrevious() {
        PlayerVideoDataHolder.previousIndex();
        loadVideo();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void quit() {
        quit(false);
    }

    /**
     * With clearVideoQueue the shared queue is emptied and every registered activity hides its
     * panel. If no listener is registered the service stops itself; otherwise the player is only
     * hidden, because bound screens still use the service.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void quit(boolean clearVideoQueue) {
        if (clearVideoQueue) {
            PlayerVideoDataHolder.clear();
            for (BaseSlidingPlayerActivity activity : mActivityList) {
                activity.hidePanel();
            }
        }

        releaseNotify();

        if (mListenerList.isEmpty()) {
            stopSelf();
        } else {
            disappearPlayer();
        }
    }

    /**
     * Receives every PlayerMsgBean on the main thread and acts only on the quit message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void quitVideo(PlayerMsgBean event) {
        if (event.msg.equals("quitVideo")) {
            quit();
        }
    }

    /**
     * Notification broadcasts are handled only while video is the latest media type recorded in
     * preferences.
     */
    @Override
    public boolean receiveNotifyBroadcast() {
        return PlayerSPHelper.isLatestPlayingMediaTypeVideo();
    }

    /**
     * Duplicate registrations are ignored, so getLast() reflects the first registration of each
     * activity.
     */
    public void registerSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    /**
     * The new listener is first replayed the current state through onListen so it starts in sync;
     * unlike the activity list, the same listener can be added more than once.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void registerYoutubeListener(YoutubePlayerView.YouTubeListener listener) {
        onListen(listener);

        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
    }

    public synchronized void seekTo(float millis) {
        mPlayerView.seekTo(millis);
    }

    /**
     * Width is the shorter screen side, so the size is the same in portrait and landscape; height
     * follows the large-size dimens' ratio. Example: a 1080 px side with dimens of 360 by 202.5
     * gives a rate of 0.5625 and a 607 px high window, placed 56 dp below the status bar.
     */
    public void showLarge() {
        int width = Math.min(PlayerUIUtils.getScreenWidth(this), PlayerUIUtils.getScreenHeight(this));
        float rate = getResources().getDimension(R.dimen.youtube_player_height_large)
                / getResources().getDimension(R.dimen.youtube_player_width_large);
        mPlayerWinParams.width = width;
        mPlayerWinParams.height = (int) (mPlayerWinParams.width * rate);
        mPlayerWinParams.x = 0;
        mPlayerWinParams.y = MusicQMUIStatusBarHelper.getStatusbarHeight(this) + PlayerUIUtils.dp2px(this, 56);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);

        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hideFullscreen();
        mLayoutController.showPortrait();
    }

    /**
     * Floating mode: fixed pixel size plus 42 dp for the function bar, with dragging enabled.
     */
    public void showOutside() {
        int width = Math.min(PlayerUIUtils.getScreenWidth(this), PlayerUIUtils.getScreenHeight(this));
        mPlayerWinParams.width = getResources().getDimensionPixelSize(R.dimen.youtube_player_width_outside);
        mPlayerWinParams.height = getResources().getDimensionPixelSize(R.dimen.youtube_player_height_outside)
                + PlayerUIUtils.dp2px(this, 42);

        // Limits for the saved position: horizontally the room left beside the window minus an 8
        // dp margin, vertically 200 dp; both are passed to the saved-position lookups.
        int maxWidth = width - mPlayerWinParams.width - PlayerUIUtils.dp2px(this, 8);
        int maxHeight = PlayerUIUtils.dp2px(this, 200);

        mPlayerWinParams.x = PlayerSPHelper.getYoutubePlayerPosX(maxWidth);
        mPlayerWinParams.y = PlayerSPHelper.getYoutubePlayerPosY(maxHeight);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);

        mOnPlayerGestureListener.setEnabled(true);
        mLayoutPlayer.showFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    /**
     * Scales the save-mode dimens by the screen's shorter side relative to 360 dp, keeping their
     * aspect. Example at density 3: a 300 dp width dimen is 900 px, a 1080 px side gives 1080 *
     * 900 / 1080 = 900 px wide, centred with x = 90.
     */
    public void showSaveMode() {
        int width = Math.min(PlayerUIUtils.getScreenWidth(this), PlayerUIUtils.getScreenHeight(this));
        float wc = getResources().getDimension(R.dimen.youtube_player_width_save_mode);
        float hc = getResources().getDimension(R.dimen.youtube_player_height_save_mode);

        mPlayerWinParams.width = (int) (width * wc / PlayerUIUtils.dp2px(this, 360));
        mPlayerWinParams.height = (int) (mPlayerWinParams.width * hc / wc);
        mPlayerWinParams.x = (int) ((width - mPlayerWinParams.width) / 2f);
        mPlayerWinParams.y = MusicQMUIStatusBarHelper.getStatusbarHeight(this) + PlayerUIUtils.dp2px(this, 234);
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);

        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    /**
     * With bottom gravity, y is the distance from the bottom edge, placing the small window 10 dp
     * in and 5.5 dp up from the bottom-left corner.
     */
    public void showSmall() {
        mPlayerWinParams.width = getResources().getDimensionPixelSize(R.dimen.youtube_player_width_small);
        mPlayerWinParams.height = getResources().getDimensionPixelSize(R.dimen.youtube_player_height_small);
        mPlayerWinParams.x = PlayerUIUtils.dp2px(this, 10);
        mPlayerWinParams.y = PlayerUIUtils.dp2px(this, 5.5f);
        mPlayerWinParams.gravity = Gravity.START | Gravity.BOTTOM;
        mPlayerWinParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        mWindowManager.updateViewLayout(mLayoutPlayer, mPlayerWinParams);

        mOnPlayerGestureListener.setEnabled(false);
        mLayoutPlayer.hideFunctions();
        mLayoutController.hidePortrait();
        mLayoutController.hideFullscreen();
    }

    /**
     * Brings back the class of the most recently registered activity, or MainActivity when none is
     * registered, as a new task through a PendingIntent; if it was cancelled the activity is
     * started directly.
     */
    public void startLatestActivity() {
        Intent intent = new Intent(this,
                mActivityList.isEmpty() ? MainActivity.class : mActivityList.getLast().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            PendingIntent.getActivity(this, 1000, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            startActivity(intent);
        }
    }

    /**
     * Returns false with no current video, the same value as not favorite. The toggled state is
     * published to the UI and to the activity and folder screens through two events.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized boolean toggleFavorite() {
        VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
        if (video == null) return false;

        boolean isFavorite = PlayerDBHelper.toggleVideoInDefaultFolder(this, video);
        onFavorite(isFavorite);
        EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInActivity",
                video));
        EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInFolder",
                new Object[]{PlayerFolderBean.getDefaultFolder(this, true), video}));
        return isFavorite;
    }

    /**
     * An error code of 5 reloads the current video instead of toggling play and pause.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void togglePlay() {
        if (mVideoInfo.errCode == 5) {
            loadVideo();
        } else {
            playOrPause(!isPlaying());
        }
    }

    public void unregisterSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    public void unregisterYoutubeListener(YoutubePlayerView.YouTubeListener listener) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    /**
     * Another screen reports a favorite change; the state is re-read from the database only when
     * it concerns the video on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateFavoriteVideo(PlayerMsgBean event) {
        if (event.msg.equals("updateFavoriteVideoInService")) {
            VideoBean video = (VideoBean) event.obj;
            if (video.equals(PlayerVideoDataHolder.getCurrentVideo())) {
                onFavorite(PlayerDBHelper.isVideoInDefaultFolder(this, video));
            }
        }
    }

    /**
     * Creates the notification only once; releaseNotify nulls the field so a later call builds a
     * fresh one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createNotify() {
        if (mNotify == null) {
            mNotify = new PlayerYoutubeNotification();
            mNotify.init(this);
        }
    }

    /**
     * Resets both time texts and the indicator to zero and routes both seek bars to this service's
     * seek callbacks.
     */
    private void initControlLayout() {
        setIndicatorText(0, 0);
        mSbPortrait.setOnSeekChangeListener(this);

        mTvCurrent.setText(PlayerTimeFormat.durationFormat(0));
        mTvDuration.setText(PlayerTimeFormat.durationFormat(0));
        mSbFullscreen.setOnSeekChangeListener(this);
    }

    /**
     * Resets the stored state for the given video and pushes it through the service's own
     * callbacks, which updates the views and every listener. With show set, the player window is
     * shown and each activity's panel is opened.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initDataBeforeLoading(VideoBean video, boolean show) {
        mVideoInfo.currentMsec = 0;
        mVideoInfo.duration = 0;
        mVideoInfo.videoTitle = video.title;
        mVideoInfo.videoChannelTitle = video.channelTitle;
        mVideoInfo.videoId = video.id;
        mVideoInfo.videoThumbUrl = video.thumbUrl;
        mVideoInfo.errCode = 0;
        mVideoInfo.favorite = PlayerDBHelper.isVideoInDefaultFolder(this, video);

        onDuration(mVideoInfo.duration);
        onCurrentMills(mVideoInfo.currentMsec);
        onVideoTitle(mVideoInfo.videoTitle, mVideoInfo.videoChannelTitle);
        onVideoId(mVideoInfo.videoId);
        onVideoThumbUrl(mVideoInfo.videoThumbUrl);
        onFavorite(mVideoInfo.favorite);

        if (show) {
            appearPlayer();
            for (BaseSlidingPlayerActivity activity : mActivityList) {
                activity.showPanel(false);
            }
        }
        EventBus.getDefault().post(new PlayerMsgBean("loadNewVideo", null));
    }

    private void initDeleteLayout() {
        mDeleteLayout = (FrameLayout) View.inflate(this, R.layout.layout_youtube_delete_player, null);
        mDeleteLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the overlay window type on Android O and later and the system alert type before it. If
     * adding the window fails, the service quits.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initDeleteWindowManager() {
        mDeleteWinParams = new WindowManager.LayoutParams();
        mDeleteWinParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mDeleteWinParams.format = PixelFormat.TRANSPARENT;
        mDeleteWinParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        mDeleteWinParams.x = 0;
        mDeleteWinParams.y = 0;
        mDeleteWinParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDeleteWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDeleteWinParams.gravity = Gravity.START | Gravity.BOTTOM;
        mDeleteWinParams.windowAnimations = android.R.style.Animation_InputMethod;

        try {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mDeleteLayout, mDeleteWinParams);
        } catch (Exception e) {
            e.printStackTrace();
            quit();
        }
    }

    private void initPlayerLayout() {
        mLayoutPlayer = (YoutubePlayerLayout) View.inflate(this, R.layout.layout_youtube_player, null);
        ButterKnife.bind(this, mLayoutPlayer);
        mPlayerView.initialize(this);
    }

    /**
     * Touches on the cover view go to the gesture listener, which is given the window params and
     * both layouts.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initPlayerWindowManager() {
        mPlayerWinParams = new WindowManager.LayoutParams();
        mPlayerWinParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mPlayerWinParams.format = PixelFormat.TRANSPARENT;
        mPlayerWinParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        mPlayerWinParams.gravity = Gravity.START | Gravity.TOP;
        mPlayerWinParams.windowAnimations = android.R.style.Animation_Dialog;

        mOnPlayerGestureListener = new PlayerOnPlayerGestureListener(this, mPlayerWinParams, mLayoutPlayer, mDeleteLayout);
        mCoverView.setOnTouchListener(mOnPlayerGestureListener);

        try {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mLayoutPlayer, mPlayerWinParams);
            // Added, then hidden; if a video is already queued its info is filled into the views
            // without showing the window.
            disappearPlayer();  //  Default disappear

            VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
            if (video != null) {
                initDataBeforeLoading(video, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            quit();
        }
    }

    /**
     * Does nothing when the queue has no current video. When the player is not ready yet only the
     * views and notification are refreshed, and onReady completes the load.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void loadVideo() {
        VideoBean video = PlayerVideoDataHolder.getCurrentVideo();
        if (video != null) {
            createNotify();

            initDataBeforeLoading(video, true);
            if (mNotify != null) {
                mNotify.updateInfo(mVideoInfo);
            }
            if (mPlayerView.isReady()) {
                mPlayerView.onLoadVideo(video.id, 0f);
                // Clears the cover view's alpha once the load has been sent to the player.
                mCoverView.setAlpha(0f);    //  Make the cover view transparent
            }

            // Every load, including a repeated one, is recorded as a recent play.
            updateRecentPlay(video);
        }
    }

    /**
     * Replays the whole stored snapshot, in a fixed order, to one listener, plus the playlist
     * being loaded if there is one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onListen(YoutubePlayerView.YouTubeListener listener) {
        listener.onReady();
        listener.onStateChange(mVideoInfo.state);
        listener.onPlaybackQualityChange(mVideoInfo.quality);
        listener.onPlaybackRateChange(mVideoInfo.rate);
        listener.onError(mVideoInfo.errCode);
        listener.onApiChange(mVideoInfo.api);
        listener.onDuration(mVideoInfo.duration);
        listener.onCurrentMills(mVideoInfo.currentMsec);
        listener.onVideoTitle(mVideoInfo.videoTitle, mVideoInfo.videoChannelTitle);
        listener.onVideoId(mVideoInfo.videoId);
        listener.onVideoThumbUrl(mVideoInfo.videoThumbUrl);
        listener.onFavorite(mVideoInfo.favorite);
        listener.onChangePlayMode();
        listener.logs(mVideoInfo.log);

        PlayerPlaylistBean playlist = PlayerPlaylistLoader.getInstance().getCurrentPlaylist();
        if (playlist != null) {
            listener.onLoadingPlaylist(playlist.title, playlist.thumbUrl);
        }
    }

    /**
     * Stops and releases the notification and drops the reference so createNotify can rebuild it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void releaseNotify() {
        if (mNotify != null) {
            mNotify.stop();
            mNotify.release();
            mNotify = null;
        }
    }

    /**
     * The null guard and reset make a second call do nothing.
     */
    private void removeViewFromManager() {
        if (mWindowManager != null) {
            mWindowManager.removeViewImmediate(mLayoutPlayer);
            mWindowManager.removeViewImmediate(mDeleteLayout);
            mWindowManager = null;
        }
    }

    /**
     * Shown on the portrait seek bar's indicator as "current/duration", both passed through
     * durationFormat.
     */
    private void setIndicatorText(long current, long duration) {
        mSbPortrait.setIndicatorTextFormat(PlayerTimeFormat.durationFormat(current)
                + "/" + PlayerTimeFormat.durationFormat(duration));
    }

    /**
     * Only acts when the loader has a current playlist; activities show their panel with true
     * here, while a video load passes false.
     */
    private void showLoadingPlaylist() {
        PlayerPlaylistBean playlist = PlayerPlaylistLoader.getInstance().getCurrentPlaylist();
        if (playlist != null) {
            onLoadingPlaylist(playlist.title, playlist.thumbUrl);
            for (BaseSlidingPlayerActivity activity : mActivityList) {
                activity.showPanel(true);
            }
        }
    }

    private void updateRecentPlay(VideoBean video) {
        PlayerDBHelper.recordNewRecentVideos(this, video);
        EventBus.getDefault().post(new PlayerMsgBean("updateRecentPlayVideos", null));
    }

    /**
     * Records the play in the database and broadcasts the value returned by that call.
     */
    private void updateVideoPlayedTimes(VideoBean video) {
        EventBus.getDefault().post(new PlayerMsgBean("updateVideoPlayedTimes",
                PlayerDBHelper.recordNewVideoPlayedTimes(this, video)));
    }

    /**
     * Handed to bound clients so they can call the service's public methods directly.
     */
    public class YoutubeBinder extends Binder {
        public YoutubeService getService() {
            return YoutubeService.this;
        }
    }
}
