/*
 * Lets the user reorder and delete stored folders, saving each change through PlayerDBHelper and
 * posting updateFolder over EventBus so other screens reload. The first two folders returned by
 * queryFolders are kept out of the list: the adapter shows only the rest, and every write puts
 * those two back in front. Selection state in the adapter drives the select-all toggle and whether
 * the delete button is enabled.
 */
package com.pelnotra.free.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.pelnotra.R;
import com.pelnotra.free.adapter.PlayerRecyclerSortFolderAdapter;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.listener.PlayerOnSelectChangedListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.view.PlayerCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortFolderActivity extends PlayerPlayerBaseDarkStatusBarActivity {

    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvFolder;
    /**
     * datas
     */
    public PlayerRecyclerSortFolderAdapter mSortAdapter;

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_sort_playlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {


        initRecyclerView();
    }

    private void initRecyclerView() {
        // Any exception while building the list is only printed; mSortAdapter then stays null,
        // which is why the click handlers check it.
        try {

            // Data
            List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(this);
            // Leaves out the first two folders so they can be neither dragged nor deleted here;
            // with fewer than two folders subList throws and the catch below leaves the screen
            // empty.
            List<PlayerFolderBean> subList = folders.subList(2, folders.size());

            // adapter
            mRvFolder.setLayoutManager(new LinearLayoutManager(this));
            mSortAdapter = new PlayerRecyclerSortFolderAdapter(subList);
            mRvFolder.setAdapter(mSortAdapter);
            mSortAdapter.setOnSelectChangedListener(new PlayerOnSelectChangedListener() {
                @Override
                public void onSelectChanged(boolean isSelected, boolean isSelectedAll) {
                    // isSelectedAll syncs the toggle without a click, and isSelected enables
                    // delete only while at least one folder is chosen.
                    mTbSelectAll.setChecked(isSelectedAll);
                    mTvDelete.setEnabled(isSelected);
                }

            });

            ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSortAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(mRvFolder);
            // Drags start from the iv_sort view; the false argument turns off long-press dragging,
            // so touching the handle is enough.
            mSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort, false);
            mSortAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                    // Re-reads the two fixed folders and appends the adapter's new order, so
                    // stored A, B, C, D, E with C, D, E dragged to E, C, D is saved as A, B, E, C,
                    // D.
                    List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(SortFolderActivity.this).subList(0, 2);
                    folders.addAll(mSortAdapter.getData());
                    PlayerDBHelper.updateFolders(SortFolderActivity.this, folders);
                    EventBus.getDefault().post(new PlayerMsgBean("updateFolder", null));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        if (mSortAdapter != null) {
            if (mTbSelectAll.isChecked()) {
                mSortAdapter.selectAll();
            } else {
                mSortAdapter.deselectAll();
            }
        }
    }

    @OnClick(R.id.tv_delete)
    public void deleteFolder() {
        if (mSortAdapter != null) {

            // The second argument tells the dialog whether more than one folder is selected.
            PlayerCustomDialog.showConfirmDeleteFolderDialog(this, mSortAdapter.getSelectList().size() > 1, new PlayerCustomDialog.SimpleDialogActionListener() {
                @Override
                public void onPositive() {
                    super.onPositive();
                    // del
                    ArrayList<PlayerFolderBean> delFolders = new ArrayList<>(mSortAdapter.getSelectList());
                    mSortAdapter.removeDatas(delFolders);

                    // update
                    List<PlayerFolderBean> folders = PlayerDBHelper.queryFolders(SortFolderActivity.this);
                    // Works on the full stored list, including the two hidden folders, which stay
                    // because they can never be selected; removeAll matches entries by
                    // PlayerFolderBean equality.
                    folders.removeAll(delFolders);
                    PlayerDBHelper.updateFolders(SortFolderActivity.this, folders);

                    // update Folders
                    EventBus.getDefault().post(new PlayerMsgBean("updateFolder", null));
                }
            });
        }
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }
}
