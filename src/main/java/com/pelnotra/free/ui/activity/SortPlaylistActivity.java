/*
 * Shows the saved playlists in a list where they can be reordered by dragging, or selected and
 * deleted. Playlists are read from PlayerDBHelper. After each drag ends, and after each confirmed
 * delete, the new list is written back to the database and an "updatePlaylist" message is posted
 * on the default EventBus. The adapter reports selection changes, which keep the select-all toggle
 * and the delete button in step, and the click handlers act on the adapter's selection.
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
import com.pelnotra.free.adapter.PlayerRecyclerSortPlaylistAdapter;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.listener.PlayerOnSelectChangedListener;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.ui.activity.base.PlayerPlayerBaseDarkStatusBarActivity;
import com.pelnotra.free.view.PlayerCustomDialog;
import com.pelnotra.network.AdsClassnewOne;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortPlaylistActivity extends PlayerPlayerBaseDarkStatusBarActivity {
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;

    @BindView(R.id.tb_select_all)
    ToggleButton mTbSelectAll;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Stays null if setup in initRecyclerView fails before it is assigned, which is why both click
     * handlers check it first.
     */
    public PlayerRecyclerSortPlaylistAdapter mSortAdapter;


    @Override
    public int contentLayoutResId() {
        AdsClassnewOne.ShowADS(SortPlaylistActivity.this);
        return R.layout.activity_sort_playlist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        try {
            mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
            mSortAdapter = new PlayerRecyclerSortPlaylistAdapter(PlayerDBHelper.queryPlaylists(this));
            mRvPlaylist.setAdapter(mSortAdapter);

            // The toggle is checked only when every item is selected, and delete is enabled while
            // at least one item is selected.
            mSortAdapter.setOnSelectChangedListener(new PlayerOnSelectChangedListener() {
                @Override
                public void onSelectChanged(boolean existSelectedItem, boolean isAllSelected) {
                    mTbSelectAll.setChecked(isAllSelected);
                    mTvDelete.setEnabled(existSelectedItem);
                }
            });

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mSortAdapter));
            itemTouchHelper.attachToRecyclerView(mRvPlaylist);
            // Drags start from the row's iv_sort view, and the false argument keeps a long press
            // from starting a drag.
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
                    // Saves the adapter's whole list in its new order, so the stored order matches
                    // what is on screen once the item is dropped.
                    PlayerDBHelper.updatePlaylists(SortPlaylistActivity.this, mSortAdapter.getData());
                    EventBus.getDefault().post(new PlayerMsgBean("updatePlaylist", null));
                }
            });

        } catch (Exception e) {
            // A failure is only printed, which leaves the screen partly set up.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.tb_select_all)
    public void toggleSelectAll() {
        if (mSortAdapter == null) {
            return;
        }

        // The toggle has already switched by the time the click is handled, so isChecked is the
        // state the user just chose.
        if (mTbSelectAll.isChecked()) {
            mSortAdapter.selectAll();
        } else {
            mSortAdapter.deselectAll();
        }
    }

    @OnClick(R.id.tv_delete)
    public void deleteFolder() {
        if (mSortAdapter == null) {
            return;
        }

        // The second argument picks plural wording: one selected playlist gives false, and two or
        // more give true.
        PlayerCustomDialog.showConfirmDeletePlaylistDialog(this, mSortAdapter.getSelectList().size() > 1, new PlayerCustomDialog.SimpleDialogActionListener() {
            @Override
            public void onPositive() {
                super.onPositive();

                // The selection is copied before removeDatas, so the list used below does not
                // depend on what the adapter does to its own selection.
                List<PlayerPlaylistBean> selectList = new ArrayList<>(mSortAdapter.getSelectList());
                mSortAdapter.removeDatas(selectList);

                // The stored list is reloaded, filtered with removeAll (which matches entries by
                // equals) and written back. Subscribers are then told through the same message
                // that follows a drag.
                List<PlayerPlaylistBean> playlists = PlayerDBHelper.queryPlaylists(SortPlaylistActivity.this);
                playlists.removeAll(selectList);
                PlayerDBHelper.updatePlaylists(SortPlaylistActivity.this, playlists);

                EventBus.getDefault().post(new PlayerMsgBean("updatePlaylist", null));
            }
        });
    }

}
