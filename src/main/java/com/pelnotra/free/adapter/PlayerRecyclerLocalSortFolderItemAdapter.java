/*
 * Keeps a folder's song list in step with its selection actions and with deletions reported over
 * EventBus. removeDatas toggles selected songs via PlayerDBHelper and broadcasts
 * updateFavoriteSongInFolder. deleteSong reacts to deleteSongFile events. checkToUpdateData adds
 * or removes a single song. Events reach this adapter only between attach to and detach from a
 * RecyclerView.
 */
package com.pelnotra.free.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sortable and multi-select song list for one local folder. It edits folderBean.songList directly,
 * since that same list is passed to super.
 */
public class PlayerRecyclerLocalSortFolderItemAdapter extends PlayerBaseRecyclerSortAdapter<LocalSongBean> {
    /**
     * Needed for the database toggle and for the events removeDatas posts.
     */
    private PlayerFolderBean mFolderBean;

    public PlayerRecyclerLocalSortFolderItemAdapter(@androidx.annotation.NonNull PlayerFolderBean folderBean) {
        super(R.layout.recycler_item_sort_folder_item, folderBean.songList);
        mFolderBean = folderBean;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LocalSongBean localSongBean) {
        super.convert(baseViewHolder, localSongBean);
        baseViewHolder.setText(R.id.tv_title, localSongBean.title);
        baseViewHolder.setText(R.id.tv_channel_title, localSongBean.artistName);
    }

    @Override
    public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Subscribes only while attached; detach unregisters, so deleteSong events are received
        // only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param datas 多选的item数据
     * 当存在的时候，删除掉在当前文件夹里面删除掉
     */
    public void removeDatas(List<LocalSongBean> datas) {
        // Songs not in this folder's list are skipped, so they cause no database change or event.
        for (LocalSongBean localSongBean : datas) {
            if (mData.indexOf(localSongBean) != -1) {
                // mData itself is not edited in this loop.
                PlayerDBHelper.toggleSongInFolder(mContext, mFolderBean, localSongBean);
                EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInFolder", new Object[]{mFolderBean, localSongBean}));
            }
        }
        // Selection is emptied after the loop, then every row is redrawn and listeners are told
        // the selection changed.
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }

    /**
     * 删除文件之后 删除列表对应的项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSong(PlayerMsgBean playerMsgBean) {
        // Other messages of the same event type are ignored.
        if (playerMsgBean.msg.equals("deleteSongFile")) {
            LocalSongBean localSongBean = (LocalSongBean) playerMsgBean.obj;
            int i = mData.indexOf(localSongBean);
            if (i != -1) {
                // Deselecting before removing keeps the selection from holding a song that is no
                // longer listed.
                getSelectList().remove(localSongBean);
                remove(i);
                notifySelectChanged();
            }
        }
    }

    /**
     * Toggles a single song: an absent song is inserted at the top through addData, a present one
     * is deselected and removed, e.g. a song at index 2 is removed from index 2.
     */
    public void checkToUpdateData(LocalSongBean localSongBean) {
        int i = mData.indexOf(localSongBean);
        if (i == -1) {
            addData(0, localSongBean);
        } else {
            getSelectList().remove(localSongBean);
            remove(i);
            notifySelectChanged();
        }
    }
}
