/*
 * Gives activities a YouTube API client that reports back to the activity itself, with empty
 * callback defaults for subclasses to override. It cancels the client's outstanding list and
 * search-tip calls when the activity is destroyed.
 */
package com.pelnotra.free.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.http.PlayerYoutubeApi;

import java.util.List;

public abstract class PlayerBaseApiActivity extends AppCompatActivity implements PlayerYoutubeApi.YoutubeCallback {
    /**
     * Built in the constructor with this activity as the callback, so it exists before onCreate.
     */
    public final PlayerYoutubeApi mYoutubeApi;

    public PlayerBaseApiActivity() {
        this.mYoutubeApi = new PlayerYoutubeApi(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mYoutubeApi.cancelCallList();
        this.mYoutubeApi.cancelTipCall();
    }

    @Override
    public void onPlaylistSuccessful(List<PlayerPlaylistBean> list) {
    }

    @Override
    public void onChannelSuccessful(List<PlayerChannelBean> list) {
    }

    @Override
    public void onVideoSuccessful(List<VideoBean> list) {
    }

    @Override
    public void onSearchTipSuccessful(List<String> list) {
    }

    @Override
    public void onFailure() {
    }
}
