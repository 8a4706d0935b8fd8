/*
 * Gives the shared playlist adapter the chart row layout and picks each row's thumbnail as a
 * drawable resource chosen by the row's position.
 */
package com.pelnotra.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerPlaylistBean;

import java.util.List;

public class PlayerRecyclerPlaylistChartAdapter extends RecyclerPlaylistAdapter {

    public PlayerRecyclerPlaylistChartAdapter(@NonNull List<PlayerPlaylistBean> data) {
        super(R.layout.recycler_item_playlist_chart, data);
    }

    /**
     * Returns a drawable id looked up by name, so layout position 3 gives "img_chart_3";
     * getIdentifier returns 0 when no such drawable exists.
     */
    @Override
    public Object getThumb(BaseViewHolder helper, PlayerPlaylistBean item) {
        int position = helper.getLayoutPosition();
        return mContext.getResources().getIdentifier("img_chart_" + position, "drawable", mContext.getPackageName());
    }
}
