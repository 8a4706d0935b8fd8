/*
 * Binds each PlayerFolderBean to a folder row. Online folders take their thumbnail from the first
 * video and local folders from the first song. The row also shows the name, an item count, a cloud
 * badge for online folders and a play-all button. Tapping play-all hands the folder to
 * PlayerFolderBean.playAll. Tapping the row opens YoutubeFolderActivity or LocalFolderActivity
 * with the folder name and online flag as extras.
 */
package com.pelnotra.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.ui.activity.LocalFolderActivity;
import com.pelnotra.free.ui.activity.YoutubeFolderActivity;

import java.util.List;

public class PlayerRecyclerFolderAdapter extends BaseQuickAdapter<PlayerFolderBean, BaseViewHolder> {
    public PlayerRecyclerFolderAdapter(@androidx.annotation.NonNull List<PlayerFolderBean> data) {
        super(R.layout.recycler_item_folder, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final PlayerFolderBean folderBean) {
        // Stays null for an empty folder, so Glide shows only the default song placeholder.
        String uri = null;
        if (folderBean.isOnline) {
            if (!folderBean.videoList.isEmpty()) {
                uri = folderBean.videoList.get(0).thumbUrl;
            }
        } else {
            if (!folderBean.songList.isEmpty()) {
                uri = folderBean.songList.get(0).getThumbUri().toString();
            }
        }
        Glide.with(mContext).load(uri).placeholder(R.drawable.ic_default_thumb_song).priority(Priority.LOW).into((ImageView) baseViewHolder.getView(R.id.iv_thumb));
        // BaseViewHolder.setGone shows the view when the flag is true and sets it GONE otherwise,
        // so the cloud icon appears only for online folders.
        baseViewHolder.setGone(R.id.iv_cloud, folderBean.isOnline);
        baseViewHolder.setText(R.id.tv_name, folderBean.name);
        // The count comes from the list that matches the folder type, e.g. an online folder with 5
        // videos shows "(5)" whatever its song list holds.
        baseViewHolder.setText(R.id.tv_count, "(" + ((folderBean.isOnline) ? folderBean.videoList.size() : folderBean.songList.size()) + ")");
        // Play-all is visible only when the folder's active list has items, so an empty folder
        // never offers it.
        baseViewHolder.setGone(R.id.iv_play_all, folderBean.isOnline ? !folderBean.videoList.isEmpty() : !folderBean.songList.isEmpty());
        baseViewHolder.getView(R.id.iv_play_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFolderBean.playAll(mContext, folderBean);
            }
        });
        // The options button is not handled here; its clicks go to the item-child click listener
        // the adapter's owner sets.
        baseViewHolder.addOnClickListener(R.id.iv_options);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder travels by name and online flag, not as an object.
                Intent intent = new Intent(mContext, folderBean.isOnline ? YoutubeFolderActivity.class : LocalFolderActivity.class);
                intent.putExtra("FOLDER_NAME", folderBean.name);
                intent.putExtra("IS_FOLDER_ONLINE", folderBean.isOnline);
                mContext.startActivity(intent);
            }
        });
    }
}
