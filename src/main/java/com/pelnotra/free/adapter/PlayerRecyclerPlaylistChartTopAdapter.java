/*
 * Gives the shared playlist adapter the top-tracks chart row layout and picks each thumbnail as a
 * drawable resource chosen by position.
 */
package com.pelnotra.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerPlaylistBean;

import java.util.List;

public class PlayerRecyclerPlaylistChartTopAdapter extends RecyclerPlaylistAdapter {

    public PlayerRecyclerPlaylistChartTopAdapter(@NonNull List<PlayerPlaylistBean> data) {
        super(R.layout.recycler_item_playlist_chart_top_tracks, data);
    }

    /**
     * Returns a drawable id looked up by name, so layout position 2 gives
     * "img_chart_top_tracks_2"; a missing name yields 0 from getIdentifier.
     */
    @Override
    public Object getThumb(BaseViewHolder helper, PlayerPlaylistBean item) {
        int position = helper.getLayoutPosition();
        return mContext.getResources().getIdentifier("img_chart_top_tracks_" + position, "drawable", mContext.getPackageName());
    }
}
