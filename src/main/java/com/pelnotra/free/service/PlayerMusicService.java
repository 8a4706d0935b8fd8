/*
 * Runs local music playback as an Android service: it takes the current song from
 * PlayerMusicDataHolder, prepares a MediaPlayer asynchronously and fans each state change out to
 * registered listeners, the notification and the sliding player activities. Each onXxx callback
 * first stores its value in mMusicInfo, so onListen can replay the full state to a listener before
 * it joins the list. Playback needs audio focus: playAndSeek and playOrPause(true) request it
 * first, and quit abandons it. While playing, a Runnable on mHandler reports the position each
 * second, and the stopping paths clear it with removeMessages(0). Clients start the service
 * through showSongs and bind through bindService.
 */
package com.pelnotra.free.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerMusicInfoBean;
import com.pelnotra.free.listener.PlayerOnLocalMusicListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.service.notification.PlayerMusicNotification;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerMusicService extends PlayerBaseMediaService implements AudioManager.OnAudioFocusChangeListener,
        PlayerOnLocalMusicListener {
    /**
     * Built only on API 26 and up by initAudioFocus; older versions use the listener-based focus
     * calls, so it stays null there.
     */
    private AudioFocusRequest mAudioFocusRequest;
    private AudioManager mAudioManager;
    /**
     * Null until the first playAndSeek and again after releasePlayer; isPlayerAppeared, seekTo and
     * togglePlay read null as no song loaded.
     */
    public MediaPlayer mMediaPlayer;
    private PlayerMusicNotification mNotify;

    /**
     * Last known song state; each onXxx callback writes here before notifying listeners, and
     * onListen replays it to new listeners.
     */
    private PlayerMusicInfoBean mMusicInfo = new PlayerMusicInfoBean();
    /**
     * Activities whose sliding panel is shown when a new song loads and hidden when quit clears
     * the queue.
     */
    private final LinkedList<BaseSlidingPlayerActivity> mActivityList = new LinkedList<>();
    /**
     * Created while the service is constructed, which Android does on the main thread, so the
     * progress ticker and its listener calls run there.
     */
    public Handler mHandler = new Handler();
    /**
     * Iterated and changed only under its own monitor, so registrations from other threads do not
     * disturb a running fan-out.
     */
    private final LinkedList<PlayerOnLocalMusicListener> mListenerList = new LinkedList<>();

    /**
     * Exceptions are printed and ignored so quit can finish its remaining steps.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                } else {
                    mAudioManager.abandonAudioFocus(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so binding alone brings it up;
     * clients reach it through MusicBinder.getService.
     */
    public static void bindService(Activity activity, ServiceConnection connection) {
        activity.bindService(new Intent(activity, PlayerMusicService.class), connection, BIND_AUTO_CREATE);
    }


    /**
     * A second call keeps the existing notification; releaseNotify nulls it so the next call
     * builds a fresh one.
     */
    private void createNotify() {
        if (mNotify == null) {
            mNotify = new PlayerMusicNotification();
            mNotify.init(this);
        }
    }

    /**
     * Must run before requestAudioFocus, which without mAudioManager returns false and shows the
     * denied toast.
     */
    private void initAudioFocus() {
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
        }
    }

    /**
     * Resets duration and position to 0 and clears the error flag, then pushes each field through
     * its callback so listeners show the new song at once; the real duration arrives later from
     * onPrepared.
     */
    private void initDataBeforeLoading(LocalSongBean currentSong) {
        mMusicInfo.id = currentSong.id;
        mMusicInfo.title = currentSong.title;
        mMusicInfo.artist = currentSong.artistName;
        mMusicInfo.thumbUrl = currentSong.getThumbUri().toString();
        mMusicInfo.duration = 0;
        mMusicInfo.currentMsec = 0;
        mMusicInfo.favorite = PlayerDBHelper.isSongInDefaultFolder(this, currentSong);
        mMusicInfo.error = false;

        onSongId(mMusicInfo.id);
        onSongTitle(mMusicInfo.title, mMusicInfo.artist);
        onSongThumbUrl(mMusicInfo.thumbUrl);
        onDuration(mMusicInfo.duration);
        onCurrentMills(mMusicInfo.currentMsec);
        onFavorite(mMusicInfo.favorite);
        for (BaseSlidingPlayerActivity activity : mActivityList) {
            activity.showPanel(false);
        }
        // Subscribers of PlayerMsgBean tell messages apart by the msg string, as quitMusic and
        // updateFavoriteSong do here.
        EventBus.getDefault().post(new PlayerMsgBean("loadNewSong", null));
    }

    /**
     * Replays the stored state in the same shape as live updates; registerLocalMusicListener calls
     * it before adding the listener so it starts in sync.
     */
    private void onListen(PlayerOnLocalMusicListener listener) {
        listener.onStateChange(isPlaying());
        listener.onDuration(mMusicInfo.duration);
        listener.onCurrentMills(mMusicInfo.currentMsec);
        listener.onSongTitle(mMusicInfo.title, mMusicInfo.artist);
        listener.onSongId(mMusicInfo.id);
        listener.onSongThumbUrl(mMusicInfo.thumbUrl);
        listener.onFavorite(mMusicInfo.favorite);
        listener.onChangePlayMode();
    }

    /**
     * Does nothing beyond the toast when focus is denied, and nothing when the holder has no
     * current song. For example, seekTo(30000) with no player lands here, reloads the song and
     * starts it at 30 seconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private synchronized void playAndSeek(int position) {
        if (requestAudioFocus()) {
            LocalSongBean currentSong = PlayerMusicDataHolder.getCurrentSong();
            if (currentSong != null) {
                // Drops pending "what 0" messages, which include the progress Runnable posted by
                // onStateChange (a posted Runnable is a message with what 0).
                mHandler.removeMessages(0);
                createNotify();
                initDataBeforeLoading(currentSong);
                if (mNotify != null) {
                    mNotify.updateInfo(mMusicInfo);
                }

                // reset returns the existing player to its idle state so setDataSource can be
                // called again; a new player is created only on first play or after releasePlayer.
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                } else {
                    mMediaPlayer = new MediaPlayer();
                }
                try {
                    mMediaPlayer.setDataSource(PlayerMusicService.this, currentSong.getFileUri());
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Seeks before starting so playback begins at the requested
                            // millisecond, then reports position, the real duration and the
                            // playing state, which starts the progress ticker.
                            mMediaPlayer.seekTo(position);
                            mMediaPlayer.start();

                            onCurrentMills(position);
                            onDuration(mMediaPlayer.getDuration());
                            onStateChange(true);
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // At the end of a song the holder's index advances and the next song
                            // loads from 0.
                            playNext();
                        }
                    });
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            onStateChange(false);
                            PlayerMusicService.this.onError();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call the completion listener and skip to the next song.
                            return true;
                        }
                    });
                } catch (Exception e) {
                    // A bad data source sets the error flag, so a later togglePlay reloads instead
                    // of starting an unprepared player.
                    e.printStackTrace();
                    onError();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private synchronized void playSong() {
        // Every fresh load starts at position 0.
        playAndSeek(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void releaseNotify() {
        if (mNotify != null) {
            mNotify.stop();
            mNotify.release();
            mNotify = null;
        }
    }

    private void releasePlayer() {
        // The finally block reports the stopped state even if stop or release throws, which also
        // removes the progress ticker.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onStateChange(false);
        }
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED; any other result, a missing AudioManager
     * or an exception shows the denied toast and returns false.
     */
    private boolean requestAudioFocus() {
        if (mAudioManager != null) {
            try {
                int result;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result = mAudioManager.requestAudioFocus(mAudioFocusRequest);
                } else {
                    result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, R.string.audio_focus_denied, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void showSongs(Context context) {
        // Starts the service without touching the queue; the index 0 is ignored because the list
        // is null.
        showSongs(context, null, 0);
    }

    /**
     * Replaces the queue only when a list is given, cancels the playlist loader's pending work,
     * then starts the service; onStartCommand decides whether to resume or reload.
     */
    public static void showSongs(Context context, List<LocalSongBean> songList, int playingIndex) {
        if (songList != null) {
            PlayerMusicDataHolder.setSongList(songList, playingIndex);
        }
        PlayerPlaylistLoader.getInstance().cancelAll();
        ContextCompat.startForegroundService(context, new Intent(context, PlayerMusicService.class));
    }

    @Override
    public synchronized boolean isPlayerAppeared() {
        return mMediaPlayer != null;
    }

    @Override
    public synchronized boolean isPlaying() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                playOrPause(false);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBinder();
    }

    @Override
    public void onChangePlayMode() {
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onChangePlayMode();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initAudioFocus();
        createNotify();

        LocalSongBean currentSong = PlayerMusicDataHolder.getCurrentSong();
        if (currentSong != null) {
            initDataBeforeLoading(currentSong);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onCurrentMills(long currentMills) {
        mMusicInfo.currentMsec = currentMills;
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onCurrentMills(currentMills);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseNotify();
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long duration) {
        mMusicInfo.duration = duration;
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onDuration(duration);
            }
        }
    }

    @Override
    public void onError() {
        mMusicInfo.error = true;
        mHandler.removeMessages(0);
        Toast.makeText(this, R.string.cannot_play_this_song, Toast.LENGTH_SHORT).show();

        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onError();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFavorite(boolean favorite) {
        mMusicInfo.favorite = favorite;
        if (mNotify != null) {
            mNotify.updateFavoriteState(favorite);
        }

        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onFavorite(favorite);
            }
        }
    }

    @Override
    public void onSongId(String songId) {
        mMusicInfo.id = songId;
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onSongId(songId);
            }
        }
    }

    @Override
    public void onSongThumbUrl(String thumbUrl) {
        mMusicInfo.thumbUrl = thumbUrl;
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onSongThumbUrl(thumbUrl);
            }
        }
    }

    @Override
    public void onSongTitle(String title, String artist) {
        mMusicInfo.title = title;
        mMusicInfo.artist = artist;
        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onSongTitle(title, artist);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalSongBean currentSong = PlayerMusicDataHolder.getCurrentSong();

        if (intent == null || currentSong == null) {
            quit(PlayerMusicDataHolder.getSongList().isEmpty());
            return START_STICKY;
        }
        // 如果播放的是同一首歌曲且播放器还在显示
        if (currentSong.id.equals(mMusicInfo.id) && isPlayerAppeared()) {
            playOrPause(true);
        } else {
            EventBus.getDefault().post(new PlayerMsgBean("quitVideo", null));
            playSong();
            PlayerSPHelper.setLatestPlayingMediaTypeMusic();
        }

        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStateChange(boolean isPlaying) {
        if (mNotify != null) {
            mNotify.updatePlaybackState(isPlaying);
        }

        if (isPlaying) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dereferences mMediaPlayer without a null check; releasePlayer's
                    // onStateChange(false) removes the tick before it could run on a null player.
                    onCurrentMills(mMediaPlayer.getCurrentPosition());
                    mHandler.postDelayed(this, 1000);
                }
            });
        } else {
            // Removes every "what 0" message of this handler, posted Runnables included, so the
            // ticker stops.
            mHandler.removeMessages(0);
        }

        synchronized (mListenerList) {
            for (PlayerOnLocalMusicListener listener : mListenerList) {
                listener.onStateChange(isPlaying);
            }
        }
    }


    @Override
    public synchronized void playNext() {
        PlayerMusicDataHolder.nextIndex();
        playSong();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playOrPause(boolean toPlay) {
        if (toPlay) {
            try {
                if (requestAudioFocus()) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError();
            } finally {
                onStateChange(isPlaying());
            }
        } else {
            mMediaPlayer.pause();
            onStateChange(isPlaying());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void playPrevious() {
        PlayerMusicDataHolder.previousIndex();
        playSong();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void quit() {
        quit(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void quit(boolean clearSongQueue) {
        if (clearSongQueue) {
            PlayerMusicDataHolder.clear();
            for (BaseSlidingPlayerActivity activity : mActivityList) {
                activity.hidePanel();
            }
        }
        releaseNotify();
        releasePlayer();
        abandonAudioFocus();

        if (mListenerList.isEmpty()) {
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void quitMusic(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("quitMusic")) {
            quit();
        }

    }

    @Override
    public boolean receiveNotifyBroadcast() {
        return PlayerSPHelper.isLatestPlayingMediaTypeMusic();
    }

    public void registerLocalMusicListener(PlayerOnLocalMusicListener listener) {
        // Replays state before adding, so the listener holds the current song before live updates
        // reach it.
        onListen(listener);
        synchronized (mListenerList) {
            mListenerList.add(listener);
        }
    }

    /**
     * Guarded by the list's own monitor, like the listener list.
     */
    public void registerSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.add(activity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void seekTo(int position) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(position);
            } else {
                playAndSeek(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized boolean toggleFavorite() {
        LocalSongBean currentSong = PlayerMusicDataHolder.getCurrentSong();
        if (currentSong == null) {
            return false;
        }

        boolean favorite = PlayerDBHelper.toggleSongInDefaultFolder(this, currentSong);
        onFavorite(favorite);
        EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInActivity", currentSong));
        EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInFolder", new Object[]{
                PlayerFolderBean.getDefaultFolder(this, false),
                currentSong}));
        return favorite;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public synchronized void togglePlay() {
        // After an error, or once quit has released the player, the song is reloaded from the
        // start, because there is no prepared player to start.
        if (mMusicInfo.error || mMediaPlayer == null) {
            playSong();
        } else {
            playOrPause(!isPlaying());
        }
    }

    public void unregisterLocalMusicListener(PlayerOnLocalMusicListener listener) {
        // Removing the last listener does not stop the service; only quit checks for an empty
        // list.
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    public void unregisterSlidingPlayerActivity(BaseSlidingPlayerActivity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateFavoriteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("updateFavoriteSongInService")) {
            LocalSongBean songBean = (LocalSongBean) msgBean.obj;
            if (songBean.equals(PlayerMusicDataHolder.getCurrentSong())) {
                onFavorite(PlayerDBHelper.isSongInDefaultFolder(this, songBean));
            }
        }
    }

    /**
     * Hands bound clients the running service so they can register listeners and control playback.
     */
    public class MusicBinder extends Binder {
        public PlayerMusicService getService() {
            return PlayerMusicService.this;
        }

    }
}
