/*
 * Binds folder rows in the sortable list. Each row shows a thumbnail, an online marker and an item
 * count, all taken from the video list or the song list depending on isOnline.
 */
package com.pelnotra.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;

import java.util.List;

public class PlayerRecyclerSortFolderAdapter extends PlayerBaseRecyclerSortAdapter<PlayerFolderBean> {

    public PlayerRecyclerSortFolderAdapter(@NonNull List<PlayerFolderBean> data) {
        super(R.layout.recycler_item_sort_playlist, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerFolderBean item) {
        super.convert(helper, item);
        // The first entry supplies the thumbnail. An empty list leaves thumb null, and Glide then
        // shows the placeholder.
        Object thumb = null;
        if (item.isOnline) {
            if(!item.videoList.isEmpty()) {
                thumb = item.videoList.get(0).thumbUrl;
            }
        } else {
            if(!item.songList.isEmpty()) {
                thumb = item.songList.get(0).getThumbUri().toString();
            }
        }
        Glide.with(mContext).load(thumb)
             .placeholder(R.drawable.ic_default_thumb_song)
             .priority(Priority.LOW)
             .into((ImageView) helper.getView(R.id.iv_thumb));
        // In BaseViewHolder the second argument is visibility, so the cloud icon appears only for
        // online folders.
        helper.setGone(R.id.iv_cloud, item.isOnline);
        helper.setText(R.id.tv_name, item.name);
        int count = item.isOnline ? item.videoList.size() : item.songList.size();
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count, count));
    }

    /**
     * Removes each listed folder that is still in the data and skips any that are already gone. It
     * then clears the selection, rebinds all remaining rows and signals the selection change.
     */
    public void removeDatas(List<PlayerFolderBean> list) {
        for (PlayerFolderBean item : list) {
            int index = mData.indexOf(item);
            if (index != -1) {
                remove(index);
            }
        }
        getSelectList().clear();
        notifyItemRangeChanged(0, getItemCount());
        notifySelectChanged();
    }
}
