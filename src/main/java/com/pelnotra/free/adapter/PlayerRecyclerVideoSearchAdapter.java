/*
 * Shows at most the first five search results. A tap plays that same five-item slice from the
 * tapped video and requests videos similar to it.
 */
package com.pelnotra.free.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.loader.PlayerRecommendLoader;
import com.pelnotra.free.service.YoutubeService;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecyclerVideoSearchAdapter extends RecyclerVideoAdapter {

    public PlayerRecyclerVideoSearchAdapter() {
        super(R.layout.recycler_item_video_search, false);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        super.convert(helper, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the data before slicing, so the list passed on is cut from the copy. With
                // 8 results the player receives items 0 to 4.
                List<VideoBean> list = new ArrayList<>(getData());
                if (list.size() > 5) {
                    list = list.subList(0, 5);
                }
                int index = list.indexOf(item);
                YoutubeService.showVideos(mContext, list, index);
                PlayerRecommendLoader.getInstance().loadSimilarVideos(item.id);
            }
        });
    }

    /**
     * Caps the rows at five, which matches the slice played on tap.
     */
    @Override
    public int getItemCount() {
        return Math.min(getData().size(), 5);
    }
}
