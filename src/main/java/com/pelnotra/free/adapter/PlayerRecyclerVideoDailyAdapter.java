/*
 * Reuses the shared video row binding with the daily video layout and adds no behaviour of its
 * own; the false flag goes straight to the superclass.
 */
package com.pelnotra.free.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;

import java.util.List;

public class PlayerRecyclerVideoDailyAdapter extends RecyclerVideoAdapter {

    public PlayerRecyclerVideoDailyAdapter(@NonNull List<VideoBean> data) {
        super(R.layout.recycler_item_video_daily, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
    }
}
