/*
 * Keeps one shared loader that fetches a chosen playlist's videos through PlayerYoutubeApi and
 * hands them to YoutubeService. playAll resets state, starts the request and tells the service to
 * wait; results come back through the callback methods, where onVideoSuccessful starts playback
 * and onFailure retries while mPlaylistBean is still set. cancelAll and the retry limit both clear
 * mPlaylistBean, which is also what getCurrentPlaylist reports.
 */
package com.pelnotra.free.model.loader;

import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.global.PlayerMyApp;
import com.pelnotra.free.http.PlayerYoutubeApi;
import com.pelnotra.free.service.YoutubeService;

import java.util.List;

public class PlayerPlaylistLoader implements PlayerYoutubeApi.YoutubeCallback {
    /**
     * The api is built with this loader as its callback, so every response to a request made here
     * lands in the methods below.
     */
    private final PlayerYoutubeApi mYoutubeApi = new PlayerYoutubeApi(this);
    private PlayerPlaylistBean mPlaylistBean;
    /**
     * Counts failures since the last playAll; it is reset there and read only by onFailure.
     */
    private int mFailedTimes;

    private PlayerPlaylistLoader() { }

    public static PlayerPlaylistLoader getInstance() {
        return PlayerPlaylistLoader.PlaylistHolder.instance;
    }


    @Override
    public void onPlaylistSuccessful(List<PlayerPlaylistBean> playlistBeans) {

    }

    @Override
    public void onChannelSuccessful(List<PlayerChannelBean> channels) {

    }

    @Override
    public void onVideoSuccessful(List<VideoBean> videoBeans) {
        synchronized (mYoutubeApi) {
            if (null != videoBeans && !videoBeans.isEmpty()) {
                // Playback starts at index 0, the first video returned; null or empty results
                // start nothing.
                YoutubeService.showVideos(PlayerMyApp.getContext(), videoBeans, 0);
            }
        }
    }

    @Override
    public void onSearchTipSuccessful(List<String> stringList) {

    }

    @Override
    public void onFailure() {
        // Retries the same playlist up to three times while a playlist is set, then gives it up.
        // Clearing mPlaylistBean stops the retries.
        if (null != mPlaylistBean) {
            mYoutubeApi.cancelCallList();
            // Post-increment compares the old value: counts 0, 1 and 2 pass, so the fourth
            // consecutive failure is the one that gives up.
            if (mFailedTimes++ < 3) {
                mYoutubeApi.loadPlaylistData(mPlaylistBean.id, false);
            } else {
                mPlaylistBean = null;
            }
        }
    }

    public void playAll(PlayerPlaylistBean playlistBean) {
        // The previous playlist and its pending calls are dropped before the new one is set, so
        // onFailure only ever retries the current playlist.
        cancelAll();
        mPlaylistBean = playlistBean;
        mFailedTimes = 0;
        mYoutubeApi.loadPlaylistData(playlistBean.id, false);
        YoutubeService.waitingPlaylistPlayAll(PlayerMyApp.getContext());
    }

    public void cancelAll() {
        mPlaylistBean = null;
        mYoutubeApi.cancelCallList();
    }

    public PlayerPlaylistBean getCurrentPlaylist() {
        return mPlaylistBean;
    }

    static class PlaylistHolder {
        /**
         * Built the first time getInstance touches this holder, since the JVM initialises a nested
         * class only on first use.
         */
        public static final PlayerPlaylistLoader instance = new PlayerPlaylistLoader();

        private PlaylistHolder() { }
    }
}
