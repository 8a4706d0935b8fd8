/*
 * Binds one row per folder showing a thumbnail, the folder name and an item count. Online folders
 * take both the thumbnail and the count from videoList; other folders take them from songList.
 */
package com.pelnotra.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;

import java.util.List;

/**
 * 在线or本地的歌单
 */

public class PlayerRecyclerAddToFolderAdapter extends BaseQuickAdapter<PlayerFolderBean, BaseViewHolder> {

    public PlayerRecyclerAddToFolderAdapter(@NonNull List<PlayerFolderBean> data) {
        super(R.layout.recycler_item_add_to_folder, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerFolderBean folderBean) {
        // The URL stays null for an empty folder, and Glide then shows the placeholder.
        String url = null;
        if (folderBean.isOnline) {
            if (!folderBean.videoList.isEmpty()) {
                url = folderBean.videoList.get(0).thumbUrl;
            }
        } else {
            if (!folderBean.songList.isEmpty()) {
                // Only the first item's thumbnail represents the folder.
                url = folderBean.songList.get(0).getThumbUri().toString();
            }
        }

        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_default_thumb_song)
                .priority(Priority.LOW)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        helper.setText(R.id.tv_name, folderBean.name);

        // The count comes from the same list chosen by isOnline and is formatted into song_count.
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count, folderBean.isOnline ? folderBean.videoList.size() : folderBean.songList.size()));
    }
}
