package com.pelnotra.free.listener;

/**
 * Callbacks that push the local music player's state (mode, errors, play state, track info,
 * progress, favorite) to a listener.
 */
public interface PlayerOnLocalMusicListener {
    void onChangePlayMode();

    void onError();

    void onStateChange(boolean playing);

    void onSongTitle(String songTitle, String artist);

    void onSongThumbUrl(String url);

    void onSongId(String id);

    void onCurrentMills(long currentMills);

    void onDuration(long duration);

    /**
     * favorite: whether the current song is in the default (favourites) folder.
     */
    void onFavorite(boolean favorite);
}
