/*
 * Shows the songs of one stored folder and lets the user reorder them by dragging, select some or
 * all of them, add them to another folder, queue them to play next, or remove them. initData loads
 * the folder from PlayerDBHelper using a name and online flag taken from the launching intent or
 * from saved state. onSaveInstanceState writes those same two keys so a recreated activity finds
 * the same folder. After the folder is loaded, the adapter is built around it, and the adapter's
 * selection callbacks drive the enabled state of the buttons. The end of a drag, and
 * favourite-song events from the EventBus, keep the stored folders and other screens in step.
 */
package com.pelnotra.free.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerLocalSortFolderItemAdapter;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.listener.PlayerOnSelectChangedListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSortFolderItemActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    /**
     * Loaded in initData and read by nearly every other method, so it must be set before the views
     * or the adapter are built.
     */
    public PlayerFolderBean mFolderBean;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    private PlayerRecyclerLocalSortFolderItemAdapter mSortAdapter;
    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_add_to_folder)
    TextView mTvAddToFolder;
    @BindView(R.id.tv_play_next)
    TextView mTvPlayNext;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The adapter is built around mFolderBean itself, so the song order saved after a drag is read
     * back from mFolderBean.songList.
     */
    private void initRecyclerView() {
        this.mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        this.mSortAdapter = new PlayerRecyclerLocalSortFolderItemAdapter(this.mFolderBean);
        this.mRvVideo.setAdapter(this.mSortAdapter);
        this.mSortAdapter.setOnSelectChangedListener(new PlayerOnSelectChangedListener() {
            public void onSelectChanged(boolean hasSelected, boolean totalSelected) {
                LocalSortFolderItemActivity.this.mTbSelectAll.setChecked(totalSelected);
                LocalSortFolderItemActivity.this.mTvAddToFolder.setEnabled(hasSelected);
                // Play next needs a selection and also needs the last playing media type to be
                // music, because playNext rewrites the music queue.
                LocalSortFolderItemActivity.this.mTvPlayNext.setEnabled(hasSelected && PlayerSPHelper.isLatestPlayingMediaTypeMusic());
                LocalSortFolderItemActivity.this.mTvRemove.setEnabled(hasSelected);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(this.mSortAdapter));
        itemTouchHelper.attachToRecyclerView(this.mRvVideo);
        // Drags start from the iv_sort handle in each row, not from a long press on the row.
        this.mSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, false);
        this.mSortAdapter.setOnItemDragListener(new OnItemDragListener() {
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            // Persist the new song order of this folder once dragging ends.
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Context context = LocalSortFolderItemActivity.this;
                // Every folder is reloaded and then saved again as a whole list, so the moved
                // folder has to be found in it by equals.
                List<PlayerFolderBean> folderBeans = PlayerDBHelper.queryFolders(context);
                int index = folderBeans.indexOf(LocalSortFolderItemActivity.this.mFolderBean);
                // If the folder is no longer stored (index -1), nothing is saved and no event is
                // posted.
                if (index != -1) {
                    PlayerFolderBean folder = folderBeans.get(index);
                    folder.songList = LocalSortFolderItemActivity.this.mFolderBean.songList;
                    PlayerDBHelper.updateFolders(context, folderBeans);
                    EventBus.getDefault().post(new PlayerMsgBean("updateFolder", folder));
                }
            }
        });
        // The adapter shows this centred layout whenever the folder has no songs.
        this.mSortAdapter.setEmptyView(R.layout.layout_empty_media_in_center, this.mRvVideo);
    }

    private void initViews() {
        this.mTvTitle.setText(this.mFolderBean.name);
    }

    @OnClick({R.id.tv_add_to_folder})
    public void addToFolder() {
        // putParcelableArrayListExtra needs an ArrayList, so the selection is copied into one
        // before the selection is cleared below.
        ArrayList<LocalSongBean> selectSongList = new ArrayList<>(this.mSortAdapter.getSelectList());
        Intent intent = new Intent(this, AddToFolderLocalActivity.class);
        intent.putParcelableArrayListExtra("LOCAL_SONG_LIST", selectSongList);
        startActivity(intent);
        this.mSortAdapter.deselectAll();
    }

    public int contentLayoutResId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(LocalSortFolderItemActivity.this);
        return R.layout.activity_sort_folder_item;
    }

    @OnClick({R.id.iv_back})
    public void finish() {
        super.finish();
    }

    /**
     * Order matters: initViews and initRecyclerView both read mFolderBean, which only initData
     * sets.
     */
    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    public void initData(Bundle savedInstanceState) {
        String name;
        boolean isOnline;
        // On first launch the folder comes from the intent extras. After recreation it comes from
        // the keys written in onSaveInstanceState, and both sources use the same key names.
        if (savedInstanceState == null) {
            name = getIntent().getStringExtra("FOLDER_NAME");
            isOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", false);
        } else {
            name = savedInstanceState.getString("FOLDER_NAME");
            isOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", false);
        }
        this.mFolderBean = PlayerDBHelper.queryFolder(this, name, isOnline);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the name and online flag are saved, which is enough for initData to query the
        // folder again.
        outState.putString("FOLDER_NAME", this.mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", this.mFolderBean.isOnline);
    }

    @OnClick({R.id.tv_play_next})
    public void playNext() {
        // The current song is taken out of the selection so it keeps its place. For example, with
        // queue [A,B,C,D], current B and selection [D,B], the selection becomes [D], the queue
        // becomes [A,B,C], B's index is 1, D is inserted at 2 giving [A,B,D,C], and playback is
        // given index 1.
        ArrayList<LocalSongBean> selectSongList = new ArrayList<>(this.mSortAdapter.getSelectList());
        selectSongList.remove(PlayerMusicDataHolder.getCurrentSong());
        List<LocalSongBean> songList = PlayerMusicDataHolder.getSongList();
        songList.removeAll(selectSongList);
        int currentSongIndex = songList.indexOf(PlayerMusicDataHolder.getCurrentSong());
        // If the current song is not in the queue, the index is -1, so the selection goes to the
        // front, and Math.max turns the start index into 0.
        songList.addAll(currentSongIndex + 1, selectSongList);
        PlayerMusicService.showSongs(this, songList, Math.max(currentSongIndex, 0));
        this.mSortAdapter.deselectAll();
        Toast.makeText(this, R.string.play_next, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tv_remove})
    public void remove() {
        // A copy of the selection is passed to removeDatas rather than the list that getSelectList
        // returns.
        this.mSortAdapter.removeDatas(new ArrayList<>(this.mSortAdapter.getSelectList()));
    }

    @OnClick({R.id.tb_select_all})
    public void toggleSelectAll() {
        // The toggle has already flipped its checked state by the time the click arrives, so
        // isChecked gives the state the user asked for.
        if (this.mTbSelectAll.isChecked()) {
            this.mSortAdapter.selectAll();
        } else {
            this.mSortAdapter.deselectAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteSong(PlayerMsgBean msgBean) {
        if (msgBean.msg.equals("updateFavoriteSongInFolder")) {
            // For this message, obj is an Object[] holding the folder at index 0 and the changed
            // song at index 1.
            PlayerFolderBean folderBean = (PlayerFolderBean) ((Object[]) msgBean.obj)[0];
            // Events for any other folder are ignored.
            if (this.mFolderBean.equals(folderBean)) {
                LocalSongBean song = (LocalSongBean) ((Object[]) msgBean.obj)[1];
                this.mSortAdapter.checkToUpdateData(song);
                // Only the default folder of the same online kind passes the change on to the
                // service, as a new event.
                if (folderBean.equals(PlayerFolderBean.getDefaultFolder(this, folderBean.isOnline))) {
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInService", song));
                }
            }
        }
    }
}
