/*
 * Binds playlist rows in the sortable list with a remote thumbnail, the title and a track count
 * read from the playlist bean.
 */
package com.pelnotra.free.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerPlaylistBean;

import java.util.List;

public class PlayerRecyclerSortPlaylistAdapter extends PlayerBaseRecyclerSortAdapter<PlayerPlaylistBean> {

    public PlayerRecyclerSortPlaylistAdapter(@NonNull List<PlayerPlaylistBean> data) {
        super(R.layout.recycler_item_sort_playlist, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerPlaylistBean item) {
        super.convert(helper, item);
        Glide.with(mContext).load(item.thumbUrl)
             .placeholder(R.drawable.ic_default_thumb_playlist)
             .priority(Priority.LOW)
             .into((ImageView) helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_name, item.title);
        // itemCount is stored as text and must hold a decimal integer; anything else makes
        // parseInt throw NumberFormatException and the bind fails.
        int count = Integer.parseInt(item.itemCount);
        helper.setText(R.id.tv_count, mContext.getString(R.string.song_count, count));
    }

    /**
     * Removes each given playlist still present and ignores absent ones, then empties the
     * selection and rebinds all remaining rows.
     */
    public void removeDatas(List<PlayerPlaylistBean> list) {
        for (PlayerPlaylistBean item : list) {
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
