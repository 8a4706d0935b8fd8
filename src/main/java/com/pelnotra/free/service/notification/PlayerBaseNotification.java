/*
 * Builds and updates the ongoing notification that keeps a media service in the foreground. start
 * must come first: it stores the service, creates a low-importance channel on Android O and later,
 * and posts the first notification through startForeground. Subclasses set the package-visible
 * title, text and state fields, then call notifyChanged. That rebuilds the whole notification
 * under the same id. After release such calls do nothing.
 */
package com.pelnotra.free.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelnotra.R;
import com.pelnotra.free.service.PlayerBaseMediaService;
import com.pelnotra.free.ui.activity.MainActivity;

/**
 * Foreground notification of a media service: a title and a text, with favourite, previous,
 * play/pause, next and quit actions sent as broadcasts to the service's receiver.
 */
abstract class PlayerBaseNotification {
    /**
     * Request code of the tap-to-open intent; the action intents use 0 to 4.
     */
    private static final int CONTENT_REQUEST_CODE = 1000;

    /**
     * The same id is used for every post, so each rebuild replaces the shown notification.
     */
    private final int mNotificationId;
    private final String mChannelId;
    /**
     * String resource id, resolved to the channel's visible name in start.
     */
    private final int mChannelName;
    /**
     * Set by start and cleared by release. build reads it without a check, and it runs only from
     * start after assignment or from the guarded notifyChanged.
     */
    private PlayerBaseMediaService mService;
    /**
     * Written by subclasses and shown on the next build; changing these alone does not update the
     * notification.
     */
    String mTitle;
    String mText;
    boolean mPlaying;
    boolean mFavorite;

    PlayerBaseNotification(int notificationId, String channelId, int channelName) {
        mNotificationId = notificationId;
        mChannelId = channelId;
        mChannelName = channelName;
    }

    void start(PlayerBaseMediaService service) {
        mService = service;
        // Channels exist only from Android O; creating the same channel id again on a later start
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(mChannelId,
                    service.getString(mChannelName),
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Must follow the channel creation, or on O and later the notification would have no
        // channel to post to.
        service.startForeground(mNotificationId, build());
    }

    /**
     * Each update rebuilds the full notification, and setOnlyAlertOnce keeps the rebuild from
     * alerting again.
     */
    public void updatePlaybackState(boolean playing) {
        mPlaying = playing;
        notifyChanged();
    }

    public void updateFavoriteState(boolean favorite) {
        mFavorite = favorite;
        notifyChanged();
    }

    /**
     * Takes the service out of the foreground and removes the notification.
     */
    public void stop() {
        // mService is kept, so a later update posts the notification again; release is what ends
        // updates.
        if (mService != null) {
            mService.stopForeground(true);
        }
    }

    public void release() {
        // Cancels by id and drops the service, after which the update methods do nothing; a second
        // call also does nothing.
        if (mService != null) {
            NotificationManagerCompat.from(mService).cancel(mNotificationId);
            mService = null;
        }
    }

    void notifyChanged() {
        if (mService != null) {
            NotificationManagerCompat.from(mService).notify(mNotificationId, build());
        }
    }

    private Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, mChannelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(mTitle)
                .setContentText(mText)
                .setContentIntent(contentIntent())
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Actions appear in a fixed order: favourite, previous, play/pause, next, quit. The
        // favourite and play icons and labels flip with mFavorite and mPlaying.
        builder.addAction(mFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off,
                mService.getString(mFavorite ? R.string.notification_unfavorite : R.string.notification_favorite),
                actionIntent(PlayerBaseMediaService.ACTION_TOGGLE_FAVORITE, 0));
        builder.addAction(android.R.drawable.ic_media_previous,
                mService.getString(R.string.notification_previous),
                actionIntent(PlayerBaseMediaService.ACTION_PLAY_PREVIOUS, 1));
        builder.addAction(mPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                mService.getString(mPlaying ? R.string.notification_pause : R.string.notification_play),
                actionIntent(PlayerBaseMediaService.ACTION_TOGGLE_PLAY, 2));
        builder.addAction(android.R.drawable.ic_media_next,
                mService.getString(R.string.notification_next),
                actionIntent(PlayerBaseMediaService.ACTION_PLAY_NEXT, 3));
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
                mService.getString(R.string.notification_quit),
                actionIntent(PlayerBaseMediaService.ACTION_QUIT, 4));
        return builder.build();
    }

    /**
     * Broadcast to the receiver that PlayerBaseMediaService registers, kept inside this app.
     */
    private PendingIntent actionIntent(String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(mService.getPackageName());
        // Each action has its own request code so the five PendingIntents stay separate;
        // FLAG_UPDATE_CURRENT reuses an existing one with the same code and action.
        return PendingIntent.getBroadcast(mService, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Brings the app's task forward as YoutubeService.startLatestActivity does when no screen is
     * registered: a new-task start of MainActivity resumes the task showing its latest screen.
     */
    private PendingIntent contentIntent() {
        Intent intent = new Intent(mService, MainActivity.class);
        // Needed because the intent can be started from outside any activity, when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mService, CONTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
