/*
 * Builds the favorites home screen: counts of local songs, played videos and saved channels, a
 * strip of recent video covers, and horizontal folder and playlist lists read from PlayerDBHelper.
 * onCreateView binds the views, fills every section and only then registers with EventBus;
 * onDestroyView unregisters and unbinds. Each subscriber receives every PlayerMsgBean and acts
 * only when msg.msg matches its own text, either setting a count or re-querying the database into
 * an existing adapter. The folder and playlist option sheets are created on first use, reused
 * afterwards and dismissed whenever the fragment pauses.
 */
package com.pelnotra.free.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerFolderAdapter;
import com.pelnotra.free.adapter.RecyclerPlaylistAdapter;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.loader.PlayerSongLoader;
import com.pelnotra.free.ui.activity.LocalActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeRecentPlayPlayerActivity;
import com.pelnotra.free.ui.activity.PlayerYoutubeTopTracksActivity;
import com.pelnotra.free.ui.activity.SortFolderActivity;
import com.pelnotra.free.ui.activity.SortPlaylistActivity;
import com.pelnotra.free.ui.activity.YoutubeFavoriteArtistActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.free.view.bottomsheet.BottomSheetOptionsFolder;
import com.pelnotra.free.view.bottomsheet.BottomSheetOptionsPlaylist;
import com.pelnotra.free.view.imageview.PhonogramLayout;
import com.pelnotra.free.view.recyclerview.PlayerGridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFavoriteFragment extends Fragment {

    // UI
    @BindView(R.id.rv_folder) RecyclerView mRvFolder;  // Folder RecyclerView
    @BindView(R.id.rv_playlist) RecyclerView mRvPlaylist;  // Playlist RecyclerView
    @BindView(R.id.phonogram_layout) PhonogramLayout mLayoutPhonogram;  // 最近播放
    @BindView(R.id.tv_count_local_music) TextView mTvCountLocalMusic;  // 本地歌曲数量
    @BindView(R.id.tv_count_top_tracks) TextView mTvCountTopTracks;  // 播放过的视频数量
    @BindView(R.id.tv_count_channels) TextView mTvCountChannels;  // 收藏的频道的数量
    @BindView(R.id.nested_scroll_view) NestedScrollView nestedScrollView;

    /**
     * Set by onClick for the three cases that break out of the switch and then started; it keeps
     * its value between clicks.
     */
    Intent intent;


    /**
     * Root of the inflated layout, also used as the anchor for the first-run prompt popup.
     */
    private View mRootView;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound views.
     */
    private Unbinder mUnbinder;

    // 文件夹的RecyclerView adapter
    public PlayerRecyclerFolderAdapter mFolderAdapter;
    // 歌单的RecyclerView adapter
    public RecyclerPlaylistAdapter mPlaylistAdapter;

    // Dialog
    private BottomSheetOptionsFolder mBottomSheetOptionsFolder;  // 文件夹选项
    /**
     * Both sheets stay null until first shown, then are kept and reused with new data;
     * dismissBottomSheetDialogs checks each for null.
     */
    private BottomSheetOptionsPlaylist mBottomSheetOptionsPlaylist;  // 歌单选项


    /**
     * Each count is the size of a full query result. The top tracks count is capped at 100: with
     * 140 played videos it shows 100, with 37 it shows 37.
     */
    private void initFavoriteViews() {  // 更新喜欢的内容的件数
        mTvCountLocalMusic.setText(String.valueOf(PlayerSongLoader.getAllSongs(getActivity()).size()));  // 歌曲总数量
        mTvCountTopTracks.setText(String.valueOf(Math.min(PlayerDBHelper.queryVideoPlayedTimes(getActivity()).size(), 100)));  // 视频总播放数，按每个视频计算
        mTvCountChannels.setText(String.valueOf(PlayerDBHelper.queryChannels(getActivity()).size()));  // 频道总收藏数
    }

    private void initRecyclerFolder() {  // 文件夹视图的初始化
        // Horizontal and not reversed, so item 0 sits at the left edge.
        mRvFolder.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mFolderAdapter = new PlayerRecyclerFolderAdapter(PlayerDBHelper.queryFolders(getActivity()));  // PlayerDBHelper.queryFolders 从数据库中读取文件夹
        mRvFolder.setAdapter(mFolderAdapter);
        // Only a tap on the iv_options child opens the folder sheet, for the row at that position
        // in the adapter's current data.
        mFolderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_options) {
                    showFolderOptions(mFolderAdapter.getData().get(position));
                }
            }
        });

        // Both gaps are given in dp and converted to pixels, so they keep the same physical size
        // on any screen density.
        PlayerGridDividerItemDecoration decoration = new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL,
                PlayerUIUtils.dp2px(getActivity(), 16), 0, PlayerUIUtils.dp2px(getActivity(), 12), 0, true);  // 设置之间的间隔
        // Added once per created view; initRecyclerFolder is called only from onCreateView, so
        // each new RecyclerView gets a single decoration.
        mRvFolder.addItemDecoration(decoration);
    }

    private void initRecyclerPlaylist() {    // 歌单视图的初始化
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mPlaylistAdapter = new RecyclerPlaylistAdapter(R.layout.recycler_item_playlist_favorite, PlayerDBHelper.queryPlaylists(getActivity()));    // PlayerDBHelper.queryPlaylists 从数据库中读取歌单
        mRvPlaylist.setAdapter(mPlaylistAdapter);
        // Same pattern as the folder list: only the iv_options child opens the playlist sheet for
        // that row.
        mPlaylistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {    // 响应更多列表的点击
                if (view.getId() == R.id.iv_options) {
                    showPlaylistOptions(mPlaylistAdapter.getData().get(position));
                }
            }
        });

        // Same spacing as the folder strip, so both strips line up.
        PlayerGridDividerItemDecoration decoration = new PlayerGridDividerItemDecoration(1, RecyclerView.HORIZONTAL,
                PlayerUIUtils.dp2px(getActivity(), 16), 0, PlayerUIUtils.dp2px(getActivity(), 12), 0, true);
        mRvPlaylist.addItemDecoration(decoration);
    }

    public void showFolderOptions(PlayerFolderBean folderBean) {   // 显示文件夹选项
        // Skips the sheet when the fragment is detached or its activity is destroyed, since the
        // sheet is built on that activity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Built once and reused; later calls only swap in the new folder before showing.
            if (mBottomSheetOptionsFolder == null) {
                mBottomSheetOptionsFolder = new BottomSheetOptionsFolder(getActivity());
            }
            mBottomSheetOptionsFolder.setFolder(folderBean);
            mBottomSheetOptionsFolder.showAsOverlay();
        }
    }

    private void showLocalSongPrompt() {    // 显示使用说明
        // Inflated with no parent because the popup supplies its own window.
        View promptView = getLayoutInflater().inflate(R.layout.popup_prompt_loacal_song, null);

        // Full size and focusable, so the prompt covers the screen and takes the touches; the
        // transparent background keeps the screen below visible.
        final PopupWindow popupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);  // 取消剪切
        // mRootView only lends its window token; NO_GRAVITY with offsets 0 and 0 puts the popup at
        // the top-left corner.
        popupWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, 0);

        // 点击关闭
        promptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void showPlaylistOptions(PlayerPlaylistBean playlistBean) {   // 显示歌单选项
        // Same guard and reuse as showFolderOptions.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mBottomSheetOptionsPlaylist == null) {
                mBottomSheetOptionsPlaylist = new BottomSheetOptionsPlaylist(getActivity());
            }
            mBottomSheetOptionsPlaylist.setPlaylist(playlistBean);
            mBottomSheetOptionsPlaylist.showAsOverlay();
        }
    }

    private void updateRecentPlayVideos() {   // 更新最近播放
        List<VideoBean> videoBeanList = PlayerDBHelper.queryRecentVideos(getActivity());   // PlayerDBHelper.queryRecentVideos 从数据库中读取最近播放视频
        // Passes at most the first three entries: with 5 recent videos indices 0 to 2 are shown,
        // with 1 only that one, and with none an empty list.
        mLayoutPhonogram.setVideoList(videoBeanList.subList(0, Math.min(3, videoBeanList.size())));   //  可以显示3个最近播放的图片
    }

    private void dismissBottomSheetDialogs() {  // 菜单结束
        // Each sheet is dismissed only if it was ever created.
        if (mBottomSheetOptionsFolder != null) {
            mBottomSheetOptionsFolder.dismiss();
        }
        if (mBottomSheetOptionsPlaylist != null) {
            mBottomSheetOptionsPlaylist.dismiss();
        }
    }

    @OnClick(R.id.iv_create_folder)
    public void createFolder() {
        PlayerCustomDialog.showChooseCreateFolderTypeDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the container attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_main_favorite, container, false);
        // Binding must come before the fill calls below, which all use the bound views.
        mUnbinder = ButterKnife.bind(this, mRootView);

        updateRecentPlayVideos();
        initFavoriteViews();
        initRecyclerFolder();
        initRecyclerPlaylist();

        // Registered only after every view and adapter exists, so no subscriber can run against
        // null fields.
        EventBus.getDefault().register(this);

        nestedScrollView.smoothScrollTo(0, 0);  // 返回顶部

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding so no handler touches views after they are cleared; because
        // this pairs with onCreateView, a recreated view registers again.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @Override
    public void onPause() {  // 此界面暂停时，需要结束菜单
        super.onPause();
        dismissBottomSheetDialogs();
    }

    // 事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChannel(PlayerMsgBean msg) { // 更新频道的收藏数量
        // Every subscriber receives every PlayerMsgBean, so each filters on msg.msg; for this text
        // msg.obj must hold an Integer with the new channel count.
        if (msg.msg.equals("updateChannel")) {
            mTvCountChannels.setText(String.valueOf(((Integer) msg.obj).intValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoPlayedTimes(PlayerMsgBean msg) {    // 更新播放视频的次数
        if (msg.msg.equals("updateVideoPlayedTimes")) {
            // Same cap of 100 as initFavoriteViews, so a value of 250 is shown as 100.
            mTvCountTopTracks.setText(String.valueOf(Math.min(((Integer) msg.obj).intValue(), 100)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecentPlayVideos(PlayerMsgBean msg) {  // 更新最近播放的视频
        if (msg.msg.equals("updateRecentPlayVideos")) {
            updateRecentPlayVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteMedia(PlayerMsgBean msg) {   // 更新收藏列表中的内容
        // Any of these four favorite-change texts triggers the same folder reload from the
        // database.
        if (msg.msg.equals("updateFavoriteVideoInService")
                || msg.msg.equals("updateFavoriteVideoInActivity")
                || msg.msg.equals("updateFavoriteSongInService")
                || msg.msg.equals("updateFavoriteSongInActivity")) {
            mFolderAdapter.replaceData(PlayerDBHelper.queryFolders(getActivity()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(PlayerMsgBean msg) {  // 更新文件夹列表内容
        if (msg.msg.equals("updateFolder")) {
            mFolderAdapter.replaceData(PlayerDBHelper.queryFolders(getActivity()));
            mRvFolder.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlaylist(PlayerMsgBean msg) {    // 更新歌单列表内容
        if (msg.msg.equals("updatePlaylist")) {
            mPlaylistAdapter.replaceData(PlayerDBHelper.queryPlaylists(getActivity()));
            mRvPlaylist.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msg) {   // 删除歌曲文件后更新
        if (msg.msg.equals("deleteSongFile")) {
            // Deleting a file changes both the local song total and the folder contents, so both
            // are refreshed.
            mTvCountLocalMusic.setText(String.valueOf(PlayerSongLoader.getAllSongs(getActivity()).size()));
            mFolderAdapter.replaceData(PlayerDBHelper.queryFolders(getActivity()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void grantedStoragePermission(PlayerMsgBean msg) {  // 获取文件读取的许可
        // Either message reruns the song query and updates only the local song count.
        if (msg.msg.equals("grantedStoragePermission") || msg.msg.equals("updateSettingIgnore")) {
            mTvCountLocalMusic.setText(String.valueOf(PlayerSongLoader.getAllSongs(getActivity()).size()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameFolder(PlayerMsgBean msg) {
        if (msg.msg.equals("renameFolder")) {
            mFolderAdapter.replaceData(PlayerDBHelper.queryFolders(getActivity()));
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each visibility change but shows the prompt only while isFirstPromptLocalSong
        // returns true, then calls notFirstPromptLocalSong.
        if (isVisibleToUser && PlayerSPHelper.isFirstPromptLocalSong()) {  // 第一次进入显示提示
            showLocalSongPrompt();
            PlayerSPHelper.notFirstPromptLocalSong();
        }
    }

    @OnClick({R.id.layout_favorite_channels, R.id.layout_top_tracks, R.id.layout_local_music, R.id.layout_recent_play})
    public void onClick(View v) {
        // The channels case starts its activity and returns at once; the other three ids only
        // choose the intent, which is started after the switch.
        switch (v.getId()) {
            case R.id.layout_favorite_channels:
                startActivity(new Intent(getActivity(), YoutubeFavoriteArtistActivity.class));
                return;

            case R.id.layout_recent_play:
                intent = new Intent(getActivity(), PlayerYoutubeRecentPlayPlayerActivity.class);
                break;

            case R.id.layout_local_music:
                intent = new Intent(getActivity(), LocalActivity.class);
                break;

            case R.id.layout_top_tracks:
                intent = new Intent(getActivity(), PlayerYoutubeTopTracksActivity.class);
                break;
        }

        startActivity(intent);
    }

    @OnClick(R.id.iv_sort_playlist)
    public void sortPlaylist() {
        startActivity(new Intent(getActivity(), SortPlaylistActivity.class));
    }

    @OnClick(R.id.iv_sort_folder)
    public void sortFolder() {
        startActivity(new Intent(getActivity(), SortFolderActivity.class));
    }
}
