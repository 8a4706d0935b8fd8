/*
 * Shows one song folder fetched through PlayerDBHelper: a collapsing header with its title, the
 * first song's cover (plain and blurred) and the song count, above a list of the folder's songs.
 * init runs initData first because the app bar listener, the list and the header all read
 * mFolderBean, which initData resolves from the intent extras or from saved state. mFolderBean is
 * the shared state that the shuffle and sort clicks read and that the EventBus handlers refresh or
 * replace. All three handlers take the same PlayerMsgBean type, so each one filters on its msg
 * string.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.adapter.RecyclerLocalSongAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地歌单界面
 */

public class LocalFolderActivity extends BaseSlidingPlayerActivity {

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_layout)
    protected CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.iv_blur)
    protected ImageView mIvBlur;
    @BindView(R.id.iv_thumb)
    protected ImageView mIvThumb;
    @BindView(R.id.rv_media)
    protected RecyclerView mRvSong;
    @BindView(R.id.tv_count)
    protected TextView mTvCount;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    /**
     * Folder on screen; null until initData runs, and replaced by a fresh query when an
     * "updateFolder" event names this folder.
     */
    private PlayerFolderBean mFolderBean;
    private RecyclerLocalSongAdapter mSongAdapter;

    private void initAppbarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and goes negative while collapsing, so
                // offset falls from 1 toward 0. With a 400px layout at -300, offset is 1 - 0.75 =
                // 0.25, which keeps the back arrow white; at -380 it is 0.05, below 0.1, so the
                // status bar switches to dark text.
                double offset = 1 + ((float) verticalOffset) / mCollapsingLayout.getHeight();
                setStatusBarBlackText(offset < 0.1);
                mIvBack.setColorFilter(offset >= 0.25 ? Color.WHITE : Color.BLACK);
            }
        });
    }

    private void initRecyclerView() {
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the folder's own song list, so both refer to the same items; a
        // reload in updateFolder hands the adapter the new folder's list.
        mSongAdapter = new RecyclerLocalSongAdapter(R.layout.recycler_item_media_folder_item, mFolderBean.songList);
        mRvSong.setAdapter(mSongAdapter);
        mSongAdapter.setEmptyView(R.layout.layout_empty_media, mRvSong);
    }

    /**
     * Both images load the first song's thumbnail, so the artwork follows whichever song is first
     * in the list.
     */
    private void showPlaylistData() {
        mTvTitle.setText(mFolderBean.name);

        List<LocalSongBean> songBeanList = mFolderBean.songList;
        if (!songBeanList.isEmpty()) {
            LocalSongBean song = songBeanList.get(0);
            Glide.with(this).load(song.getThumbUri()).placeholder(R.drawable.ic_default_thumb_song).into(mIvThumb);
            Glide.with(this).load(song.getThumbUri()).transform(new BlurTransformation(this)).into(mIvBlur);
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(songBeanList.size()));
        } else {
            // An emptied folder drops its old artwork and hides the count rather than showing 0.
            mIvThumb.setImageBitmap(null);
            mIvBlur.setImageBitmap(null);
            mTvCount.setVisibility(View.GONE);
            mTvCount.setText("0");
        }
    }

    /**
     * Before returning the layout, it makes the window full screen and calls
     * AdsClassnewOne.ShowADS.
     */
    @Override
    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        return R.layout.activity_media_folder;
    }

    /**
     * Only "deleteSongFile" is handled, and only the header is redrawn, from the folder bean
     * already held; the database is not queried again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("deleteSongFile")) {
            showPlaylistData();
        }
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
        initAppbarLayout();
        initRecyclerView();
        showPlaylistData();
    }

    /**
     * Reads the same "FOLDER_NAME" / "IS_FOLDER_ONLINE" pair that onSaveInstanceState writes and
     * that sort passes on, so a recreated activity looks up the same folder. A missing online flag
     * counts as false.
     */
    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isOnlineFolder;
        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            isOnlineFolder = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", false);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isOnlineFolder = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", false);
        }
        mFolderBean = PlayerDBHelper.queryFolder(this, folderName, isOnlineFolder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    @OnClick(R.id.tv_shuffle_all)
    public void shuffleAll() {
        // Shuffles a copy, so the folder's own list and the rows on screen keep their order;
        // playback starts at index 0 of the shuffled copy.
        ArrayList<LocalSongBean> list = new ArrayList<>(mFolderBean.songList);
        if (!list.isEmpty()) {
            Collections.shuffle(list);
            PlayerMusicService.showSongs(this, list, 0);
        } else {
            Toast.makeText(this, R.string.nothing_to_play, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_sort)
    public void sort() {
        // Passes the same extras this screen reads, so the sort screen can look up the same
        // folder; an empty folder only gets a toast.
        if (!mFolderBean.songList.isEmpty()) {
            Intent intent = new Intent(this, LocalSortFolderItemActivity.class);
            intent.putExtra("FOLDER_NAME", mFolderBean.name);
            intent.putExtra("IS_FOLDER_ONLINE", mFolderBean.isOnline);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.nothing_to_sort, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteSong(PlayerMsgBean msgBean) {
        // The event's obj is an Object array with the song at index 1.
        if (msgBean.msg.equals("updateFavoriteSongInFolder")) {
            Object[] objects = (Object[]) msgBean.obj;
            LocalSongBean song = (LocalSongBean) objects[1];
            // In the default folder a favourite change toggles membership: a song not found is
            // added at the top, a song found is removed, and then the header is redrawn. In any
            // other folder only the row's favourite state is refreshed.
            if (PlayerFolderBean.isDefaultFolder(this, mFolderBean)) {
                int position = mSongAdapter.getData().indexOf(song);
                if (position == -1) {
                    mSongAdapter.addData(0, song);
                } else {
                    mSongAdapter.remove(position);
                }
                showPlaylistData();
            } else {
                mSongAdapter.updateFavoriteState(song);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolder(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("updateFolder")) {
            PlayerFolderBean folder = (PlayerFolderBean) msgBean.obj;
            // PlayerFolderBean.equals decides whether the event concerns this folder; on a match
            // the folder is queried again by name and online flag, and its new song list goes to
            // the adapter.
            if (mFolderBean.equals(folder)) {
                mFolderBean = PlayerDBHelper.queryFolder(this, mFolderBean.name, mFolderBean.isOnline);
                mSongAdapter.setNewData(mFolderBean.songList);
                showPlaylistData();
            }
        }
    }
}
