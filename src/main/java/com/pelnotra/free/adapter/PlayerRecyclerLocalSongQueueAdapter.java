/*
 * Shows the playback queue as LocalSongBean rows and marks the song PlayerMusicDataHolder reports
 * as current with red title text and an animated playing icon. Row taps hand a copy of the queue
 * and the tapped index to PlayerMusicService.showSongs. Option taps open the hosting activity's
 * song options. moveData, clear and reset let the owner reorder, empty or reload the list from
 * PlayerMusicDataHolder.
 */
package com.pelnotra.free.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.model.holder.PlayerMusicDataHolder;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;

import java.util.ArrayList;

public class PlayerRecyclerLocalSongQueueAdapter extends PlayerBaseRecyclerLocalSongAdapter {
    /**
     * Receives option clicks; checked for null and destruction before each use.
     */
    public BaseSlidingPlayerActivity mActivity;

    public PlayerRecyclerLocalSongQueueAdapter(BaseSlidingPlayerActivity activity) {
        super(R.layout.recycler_item_queue, new ArrayList<LocalSongBean>());
        this.mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final LocalSongBean localSongBean) {
        // Current status is decided by equals against the holder's current song at bind time, so a
        // row's highlight changes only when it is rebound.
        boolean isCurrentSong = localSongBean.equals(PlayerMusicDataHolder.getCurrentSong());
        baseViewHolder.setText(R.id.tv_title, localSongBean.title);
        baseViewHolder.setTextColor(R.id.tv_title, Color.parseColor(isCurrentSong ? "#FF3F51" : "#000000"));
        baseViewHolder.setText(R.id.tv_channel_title, localSongBean.artistName);
        ImageView ivPlaying = baseViewHolder.getView(R.id.iv_playing);
        // The GIF is loaded into every row; the visibility call below shows it only for the
        // current song.
        Glide.with(mContext).asGif().load(R.drawable.ic_queue_playing).into(ivPlaying);
        baseViewHolder.setGone(R.id.iv_playing, isCurrentSong);
        baseViewHolder.getView(R.id.iv_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a click that arrives after the hosting activity is gone.
                if (mActivity == null || mActivity.isDestroyed()) {
                    return;
                }
                mActivity.showSongOptions(localSongBean, true);
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a new ArrayList copy of mData plus the data index (layout position minus
                // headers), so later edits to mData do not change the list handed over.
                PlayerMusicService.showSongs(mContext, new ArrayList<LocalSongBean>(mData), baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    /**
     * Moves one item so it ends just before the item that was at targetUpdatePosition; e.g. for
     * [A,B,C,D], moveData(0,3) inserts A at 3 giving [A,B,C,A,D], then removes index 0 giving
     * [B,C,A,D].
     */
    public void moveData(int draggedOriginalPosition, int targetUpdatePosition) {
        // inserting before the original item shifts it one position further
        mData.add(targetUpdatePosition, mData.get(draggedOriginalPosition));
        mData.remove(draggedOriginalPosition >= targetUpdatePosition ? draggedOriginalPosition + 1 : draggedOriginalPosition);
        // Reports where the item actually lands: target - 1 when moving down, target when moving
        // up; e.g. moveData(3,1) on [A,B,C,D] yields [A,D,B,C] and a move from 3 to 1.
        notifyItemMoved(draggedOriginalPosition, draggedOriginalPosition < targetUpdatePosition ? targetUpdatePosition - 1 : targetUpdatePosition);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with the holder's song list and redraws every row.
     */
    public void reset() {
        mData.clear();
        mData.addAll(PlayerMusicDataHolder.getSongList());
        notifyDataSetChanged();
    }
}
