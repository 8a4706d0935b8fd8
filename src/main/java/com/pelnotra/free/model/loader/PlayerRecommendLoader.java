/*
 * Shared loader that asks PlayerYoutubeApi for a playlist's videos or for videos similar to a
 * given one, and appends any results to the waiting list through PlayerDBHelper. Only video
 * results are acted on; the other callbacks, including onFailure, do nothing, so a failed request
 * adds nothing and is not retried.
 */
package com.pelnotra.free.model.loader;

import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.global.PlayerMyApp;
import com.pelnotra.free.http.PlayerYoutubeApi;
import com.pelnotra.free.model.helper.PlayerDBHelper;

import java.util.List;

public class PlayerRecommendLoader implements PlayerYoutubeApi.YoutubeCallback {
    private final PlayerYoutubeApi mYoutubeApi = new PlayerYoutubeApi(this);

    private PlayerRecommendLoader() { }

    public static PlayerRecommendLoader getInstance() {
        return PlayerRecommendLoader.RecommendHolder.instance;
    }

    public void loadPlaylistData(String playlistID) {
        mYoutubeApi.loadPlaylistData(playlistID, false);
    }

    public void loadSimilarVideos(String videoID) {
        mYoutubeApi.loadSimilarVideos(videoID);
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
                // Only a non-empty result is written, so a null or empty response leaves the
                // waiting list unchanged.
                PlayerDBHelper.addNewVideosToWaiting(PlayerMyApp.getContext(), videoBeans);
            }
        }
    }

    @Override
    public void onSearchTipSuccessful(List<String> stringList) {

    }

    @Override
    public void onFailure() {

    }

    static class RecommendHolder {
        /**
         * Built on the first getInstance call, when the JVM first initialises this holder class.
         */
        public static final PlayerRecommendLoader instance = new PlayerRecommendLoader();

        private RecommendHolder() { }
    }
}
