/*
 * Lists the videos of one folder for sorting and selection. The folder's videoList is passed in
 * directly as the data. Removals go through PlayerDBHelper and an EventBus message instead of
 * editing rows here.
 */
package com.pelnotra.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerRecyclerVideoSortFolderItemAdapter extends PlayerBaseRecyclerSortAdapter<VideoBean> {

    private PlayerFolderBean mFolderBean;

    public PlayerRecyclerVideoSortFolderItemAdapter(@NonNull PlayerFolderBean folderBean) {
        super(R.layout.recycler_item_sort_folder_item, folderBean.videoList);
        this.mFolderBean = folderBean;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_channel_title, item.channelTitle);
    }

    /**
     * Toggles presence in the list: a video not yet present is inserted at the top, and one
     * already present is dropped from both the selection and the rows.
     */
    public void checkToUpdateData(VideoBean item) {
        int index = mData.indexOf(item);
        if (index == -1) {
            addData(0, item);
        } else {
            getSelectList().remove(item);
            remove(index);
            notifySelectChanged();
        }
    }

    /**
     * No rows are removed here. Each listed video still present is toggled in the folder through
     * the database and announced as updateFavoriteVideoInFolder. After that the selection is
     * cleared and all rows are rebound.
     */
    public void removeDatas(List<VideoBean> list) {
        for (VideoBean item : list) {
            int index = mData.indexOf(item);
            if (index == -1) {
                continue;
            }
            PlayerDBHelper.toggleVideoInFolder(mContext, mFolderBean, item);
            EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInFolder", new Object[]{mFolderBean, item}));
        }
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }
}
