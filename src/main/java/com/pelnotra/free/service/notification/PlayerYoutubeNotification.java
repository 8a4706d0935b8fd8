/*
 * Video version of the music notification. init passes the YoutubeService to the base's start.
 * updateInfo copies the video title, the channel title and the favorite flag into the inherited
 * fields, then calls notifyChanged.
 */
package com.pelnotra.free.service.notification;

import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerVideoInfoBean;
import com.pelnotra.free.service.YoutubePlayerView;
import com.pelnotra.free.service.YoutubeService;

/**
 * Foreground notification of YoutubeService: the video's title and channel.
 */
public class PlayerYoutubeNotification extends PlayerBaseNotification {

    public PlayerYoutubeNotification() {
        super(2, "youtube_player", R.string.notification_channel_video);
    }

    public void init(YoutubeService service) {
        start(service);
    }

    public void updateInfo(PlayerVideoInfoBean info) {
        mTitle = info.videoTitle;
        mText = info.videoChannelTitle;
        // The playing flag is true only for PLAYING; every other player state counts as not
        // playing.
        mPlaying = info.state == YoutubePlayerView.STATE.PLAYING;
        mFavorite = info.favorite;
        notifyChanged();
    }
}
