/*
 * Base for media services that share one broadcast receiver for notification controls: five action
 * strings are registered in onCreate and unregistered in onDestroy, and each incoming action is
 * mapped to an abstract playback method the subclass implements. While receiveNotifyBroadcast
 * returns false, every action is ignored. A subclass that overrides onCreate or onDestroy must
 * call super so the receiver is added and removed in step.
 */
package com.pelnotra.free.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelnotra.free.util.PlayerUIUtils;

public abstract class PlayerBaseMediaService extends Service {
    /**
     * The filter matches these exact strings, so a sender must use these constants as the Intent
     * action to reach the receiver.
     */
    public static final String ACTION_TOGGLE_FAVORITE = "TOGGLE_FAVORITE";
    public static final String ACTION_TOGGLE_PLAY = "TOGGLE_PLAY";
    public static final String ACTION_PLAY_PREVIOUS = "PLAY_PREVIOUS";
    public static final String ACTION_PLAY_NEXT = "PLAY_NEXT_VIDEO";
    public static final String ACTION_QUIT = "QUIT";

    public abstract boolean isPlayerAppeared();
    public abstract boolean toggleFavorite();
    public abstract void togglePlay();
    public abstract void playOrPause(boolean play);
    public abstract void playPrevious();
    public abstract void playNext();
    public abstract void quit();

    /**
     * 发到Notification的广播是否应该被接收
     * @return 是否应该被接收
     */
    public abstract boolean receiveNotifyBroadcast();
    public abstract boolean isPlaying();

    private BroadcastReceiver mMediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action, or one arriving while the subclass declines them, is
            // dropped before any playback method runs.
            if (null == action || !receiveNotifyBroadcast()) {
                return;
            }
            // For YoutubeService on a locked screen, play/previous/next fall through to quit
            switch (action) {
                case ACTION_TOGGLE_FAVORITE:
                    toggleFavorite();
                    break;
                case ACTION_TOGGLE_PLAY:
                    // Tracing a locked-screen YoutubeService: TOGGLE_PLAY fails this test and
                    // skips its break, then fails the same test under PLAY_PREVIOUS and PLAY_NEXT,
                    // and only quit runs; any other service, or an unlocked screen, runs
                    // togglePlay alone.
                    if (!(PlayerBaseMediaService.this instanceof YoutubeService && PlayerUIUtils.isScreenLocked(PlayerBaseMediaService.this))) {
                        togglePlay();
                        break;
                    }
                case ACTION_PLAY_PREVIOUS:
                    if (!(PlayerBaseMediaService.this instanceof YoutubeService && PlayerUIUtils.isScreenLocked(PlayerBaseMediaService.this))) {
                        playPrevious();
                        break;
                    }
                case ACTION_PLAY_NEXT:
                    if (!(PlayerBaseMediaService.this instanceof YoutubeService && PlayerUIUtils.isScreenLocked(PlayerBaseMediaService.this))) {
                        playNext();
                        break;
                    }
                case ACTION_QUIT:
                    quit();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TOGGLE_FAVORITE);
        filter.addAction(ACTION_TOGGLE_PLAY);
        filter.addAction(ACTION_PLAY_PREVIOUS);
        filter.addAction(ACTION_PLAY_NEXT);
        filter.addAction(ACTION_QUIT);
        // The same receiver instance is unregistered in onDestroy, so the two calls must stay
        // paired on this field.
        registerReceiver(mMediaButtonReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMediaButtonReceiver);
    }
}
