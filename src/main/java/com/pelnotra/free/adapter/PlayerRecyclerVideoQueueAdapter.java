/*
 * Shows the video play queue and marks the entry equal to PlayerVideoDataHolder's current video
 * with a highlight colour and an animated icon. Tapping a row gives YoutubeService a copy of the
 * whole queue and the tapped index. reset reloads the list from the holder, and moveData reorders
 * entries in place.
 */
package com.pelnotra.free.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.holder.PlayerVideoDataHolder;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.ArrayList;

public class PlayerRecyclerVideoQueueAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Null when the no-argument constructor is used; the options button then does nothing.
     */
    public BaseSlidingPlayerActivity mActivity;

    public PlayerRecyclerVideoQueueAdapter() {
        this(null);
    }

    public PlayerRecyclerVideoQueueAdapter(BaseSlidingPlayerActivity activity) {
        super(R.layout.recycler_item_queue, new ArrayList<VideoBean>());
        mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        boolean isPlaying = item.equals(PlayerVideoDataHolder.getCurrentVideo());
        helper.setText(R.id.tv_title, item.title);
        helper.setTextColor(R.id.tv_title, Color.parseColor(isPlaying ? "#FF3F51" : "#000000"));
        helper.setText(R.id.tv_channel_title, item.channelTitle);
        // The GIF is loaded into every row but made visible only for the playing entry.
        Glide.with(mContext).asGif().load(R.drawable.ic_queue_playing).into((ImageView) helper.getView(R.id.iv_playing));
        helper.setGone(R.id.iv_playing, isPlaying);
        helper.getView(R.id.iv_options)
              .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Skips the options call when the activity is missing or already destroyed.
                      if (mActivity != null && !mActivity.isDestroyed()) {
                          mActivity.showVideoOptions(item, true);
                      }
                  }
              });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a snapshot of the queue and subtracts header rows so the index matches
                // mData.
                YoutubeService.showVideos(mContext, new ArrayList<>(mData), helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void reset() {
        mData.clear();
        mData.addAll(PlayerVideoDataHolder.getVideoList());
        notifyDataSetChanged();
    }

    /**
     * toPosition is an insertion slot in the list as it was before the move. For [A,B,C,D], moving
     * 0 to 3 inserts A at 3, removes index 0 and gives [B,C,A,D], so the move is notified as 0 to
     * 2.
     */
    public void moveData(int fromPosition, int toPosition) {
        mData.add(toPosition, mData.get(fromPosition));
        // the original entry shifted by one if the copy was inserted before it
        int originalIndex = fromPosition >= toPosition ? fromPosition + 1 : fromPosition;
        mData.remove(originalIndex);
        notifyItemMoved(fromPosition, toPosition + (fromPosition < toPosition ? -1 : 0));
    }
}
