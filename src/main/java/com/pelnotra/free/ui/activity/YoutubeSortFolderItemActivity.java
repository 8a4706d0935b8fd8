/*
 * Shows the videos of one stored folder, looked up by name and online flag, lets the user reorder
 * them by dragging a handle, and runs actions on the checked videos. When a drag ends, the new
 * order is written back into the stored folder list and an "updateFolder" event is posted. The
 * adapter's selection callback keeps the select-all toggle and the action buttons in step with
 * what is checked. The buttons open the add-to-folder screen, remove rows, or move the checked
 * videos into the playing queue. An EventBus subscriber refreshes a video when a favourite changes
 * inside this folder.
 */
package com.pelnotra.free.ui.activity;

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
import com.pelnotra.free.adapter.PlayerRecyclerVideoSortFolderItemAdapter;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.listener.PlayerOnSelectChangedListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.helper.PlayerSPHelper;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YoutubeSortFolderItemActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    public PlayerFolderBean mFolderBean;

    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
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

    private PlayerRecyclerVideoSortFolderItemAdapter mSortAdapter;

    @Override
    public int contentLayoutResId() {
        // The full-screen window flag is set here as a side effect, before the layout id is
        // returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_sort_folder_item;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: initViews and initRecyclerView both read mFolderBean, which initData
        // fills.
        initData(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    public void initData(Bundle savedInstanceState) {
        String folderName;
        boolean isSortFolderOnline;
        // A first launch reads the intent extras; a recreated activity reads the keys that
        // onSaveInstanceState wrote. Both paths treat a missing online flag as true.
        if (savedInstanceState == null) {
            folderName = getIntent().getStringExtra("FOLDER_NAME");
            isSortFolderOnline = getIntent().getBooleanExtra("IS_FOLDER_ONLINE", true);
        } else {
            folderName = savedInstanceState.getString("FOLDER_NAME");
            isSortFolderOnline = savedInstanceState.getBoolean("IS_FOLDER_ONLINE", true);
        }
        mFolderBean = PlayerDBHelper.queryFolder(this, folderName, isSortFolderOnline);
    }

    private void initViews() {
        mTvTitle.setText(mFolderBean.name);
    }

    private void initRecyclerView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mSortAdapter = new PlayerRecyclerVideoSortFolderItemAdapter(mFolderBean);
        mRvVideo.setAdapter(mSortAdapter);
        mSortAdapter.setOnSelectChangedListener(new PlayerOnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean hasSelected, boolean allSelected) {
                // All three actions need at least one checked item. Play-next also needs the last
                // played media type to be video, because it edits the video queue.
                mTbSelectAll.setChecked(allSelected);
                mTvAddToFolder.setEnabled(hasSelected);
                mTvPlayNext.setEnabled(hasSelected && PlayerSPHelper.isLatestPlayingMediaTypeVideo());
                mTvRemove.setEnabled(hasSelected);
            }
        });

        // ItemDragAndSwipeCallback lets ItemTouchHelper move rows inside the adapter. A drag
        // starts from the iv_sort handle in each row.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mSortAdapter));
        itemTouchHelper.attachToRecyclerView(mRvVideo);
        // 开启拖拽
        mSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, false);
        mSortAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Reloads every stored folder and finds this one with PlayerFolderBean.equals. It
                // copies mFolderBean's videoList reference onto that entry and saves the whole
                // list, so the other folders are written back unchanged. If the folder is no
                // longer stored (index -1), nothing is saved or posted.
                List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(YoutubeSortFolderItemActivity.this);
                int index = folders.indexOf(mFolderBean);
                if (index != -1) {
                    PlayerFolderBean folderBean = folders.get(index);
                    folderBean.videoList = mFolderBean.videoList;
                    PlayerDBHelper.updateFolders(YoutubeSortFolderItemActivity.this, folders);
                    EventBus.getDefault().post(new PlayerMsgBean("updateFolder", folderBean));
                }
            }
        });

        // This layout shows when the folder has no videos, including after every row has been
        // removed.
        mSortAdapter.setEmptyView(R.layout.layout_empty_media_in_center, mRvVideo);
    }

    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        // A ToggleButton flips its checked state before the click handler runs, so isChecked here
        // is the new state.
        if (mTbSelectAll.isChecked()) {
            mSortAdapter.selectAll();
        } else {
            mSortAdapter.deselectAll();
        }
    }

    @OnClick(R.id.tv_add_to_folder)
    public void addToFolder() {
        // The selection is copied before deselectAll clears it. The copy is sent to
        // AddToFolderOnlineActivity as a parcelable list under "VIDEO_LIST".
        ArrayList<VideoBean> selects = new ArrayList<>(mSortAdapter.getSelectList());
        Intent intent = new Intent(this, AddToFolderOnlineActivity.class);
        intent.putParcelableArrayListExtra("VIDEO_LIST", selects);
        startActivity(intent);
        mSortAdapter.deselectAll();
    }

    @OnClick(R.id.tv_remove)
    public void remove() {
        // Removal goes only through the adapter; this method writes nothing to the database
        // itself.
        mSortAdapter.removeDatas(new ArrayList<>(mSortAdapter.getSelectList()));
    }

    @OnClick(R.id.tv_play_next)
    public void playNext() {
        // Example: queue [A,B,C,D], current B, selection [D,A]. Removing the current video from
        // the selection gives [D,A], and removing the selection from the queue gives [B,C]. B sits
        // at index 0, so the selection is inserted at 1, giving [B,D,A,C], and playback is shown
        // from position 0. If the current video is checked, it stays where it is.
        List<VideoBean> selects = new ArrayList<>(mSortAdapter.getSelectList());
        selects.remove(PlayerVideoDataHolder.getCurrentVideo());
        List<VideoBean> datas = PlayerVideoDataHolder.getVideoList();
        datas.removeAll(selects);
        // If the current video is not in the queue, index is -1. The selection then goes to the
        // front, and Math.max makes the start position 0.
        int index = datas.indexOf(PlayerVideoDataHolder.getCurrentVideo());
        datas.addAll(index + 1, selects);
        YoutubeService.showVideos(this, datas, Math.max(index, 0));
        mSortAdapter.deselectAll();
        Toast.makeText(this, R.string.play_next, Toast.LENGTH_SHORT).show();
    }

    @Override
    @OnClick(R.id.iv_back)
    public void finish() {
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the keys that initData reads back after recreation.
        outState.putString("FOLDER_NAME", mFolderBean.name);
        outState.putBoolean("IS_FOLDER_ONLINE", mFolderBean.isOnline);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteVideo(PlayerMsgBean msgBean) {
        // The payload is an Object[] of {folder, video}. Only events for this screen's folder are
        // handled. If that folder is the default folder for its online flag, the video is also
        // forwarded as "updateFavoriteVideoInService".
        if (msgBean.msg.equals("updateFavoriteVideoInFolder")) {
            PlayerFolderBean folderBean = (PlayerFolderBean) ((Object[])msgBean.obj)[0];
            if (mFolderBean.equals(folderBean)) {
                VideoBean video = (VideoBean) ((Object[])msgBean.obj)[1];
                mSortAdapter.checkToUpdateData(video);
                if (folderBean.equals(PlayerFolderBean.getDefaultFolder(this, folderBean.isOnline))) {
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInService", video));
                }
            }
        }
    }

}
