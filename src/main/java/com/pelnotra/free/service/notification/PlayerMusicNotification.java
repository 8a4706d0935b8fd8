/*
 * Shows the current song in the base notification. init hands the service to the base's start.
 * Each updateInfo copies the title, the artist and the favorite flag into the inherited fields,
 * then calls notifyChanged.
 */
package com.pelnotra.free.service.notification;

import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerMusicInfoBean;
import com.pelnotra.free.service.PlayerMusicService;

/**
 * Foreground notification of PlayerMusicService: the song's title and artist.
 */
public class PlayerMusicNotification extends PlayerBaseNotification {

    public PlayerMusicNotification() {
        super(1, "music_player", R.string.notification_channel_music);
    }

    public void init(PlayerMusicService service) {
        start(service);
    }

    public void updateInfo(PlayerMusicInfoBean info) {
        mTitle = info.title;
        mText = info.artist;
        mFavorite = info.favorite;
        notifyChanged();
    }
}
