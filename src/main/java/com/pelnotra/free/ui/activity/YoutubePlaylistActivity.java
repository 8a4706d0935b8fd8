/*
 * Shows the videos of one YouTube playlist and lets the user subscribe to it or unsubscribe from
 * it. The playlist bean comes from the launching intent, or from saved state after recreation, and
 * its id drives loadData through mYoutubeApi. The subscription list is read from PlayerDBHelper
 * once in initData and written back whole on each toggle, followed by an "updatePlaylist" event on
 * the default EventBus.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YoutubePlaylistActivity extends BaseYoutubePlaylistActivity {

    /**
     * 播放列表实体类
     */
    private PlayerPlaylistBean mPlaylistBean;

    /**
     * 订阅列表
     */
    private List<PlayerPlaylistBean> mSubscribeList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null bundle means a fresh start, so the intent extra is used; after recreation the
        // bean stored by onSaveInstanceState under the same key is used instead.
        mPlaylistBean = savedInstanceState == null
                ? getIntent().getParcelableExtra("PLAYLIST_BEAN")
                : savedInstanceState.getParcelable("PLAYLIST_BEAN");

        mSubscribeList = PlayerDBHelper.queryPlaylists(this);
    }

    @Override
    public void loadData(boolean loadMore) {
        // Without a bean no request is made, so the list stays empty.
        if (mPlaylistBean != null) {
            mYoutubeApi.loadPlaylistData(mPlaylistBean.id, loadMore);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("PLAYLIST_BEAN", mPlaylistBean);
    }

    @Override
    public void showPlaylistData() {
        mIvSubscribe.setVisibility(View.VISIBLE);
        // The checked state follows List.contains, so it depends on how PlayerPlaylistBean defines
        // equals.
        mIvSubscribe.setChecked(mSubscribeList.contains(mPlaylistBean));
        if (mPlaylistBean != null) {
            mTvTitle.setText(mPlaylistBean.title);
        }
    }

    @OnClick({R.id.iv_subscribe})
    public void toggleSubscribe() {
        if (mSubscribeList.contains(mPlaylistBean)) {
            mSubscribeList.remove(mPlaylistBean);
            mIvSubscribe.setChecked(false);
            Toast.makeText(this, R.string.unsubscribe, Toast.LENGTH_SHORT).show();
        } else {
            // New subscriptions are inserted at index 0, so the stored list runs newest first.
            mSubscribeList.add(0, mPlaylistBean);
            mIvSubscribe.setChecked(true);
            Toast.makeText(this, R.string.subscribe_successfully, Toast.LENGTH_SHORT).show();
        }
        // The whole list is persisted after either branch, and the event lets other screens reload
        // their playlists.
        PlayerDBHelper.updatePlaylists(this, mSubscribeList);
        EventBus.getDefault().post(new PlayerMsgBean("updatePlaylist", null));
    }

}
