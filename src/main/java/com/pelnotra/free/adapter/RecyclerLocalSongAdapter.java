/*
 * Binds local song rows for several layouts, and binds the serial number, thumbnail, favorite
 * toggle and options button only when the layout has that view. The favorite toggle reads and
 * flips default-folder membership through PlayerDBHelper and broadcasts the change over EventBus.
 * updateFavoriteState and the payload overload of onBindViewHolder work together to refresh one
 * row's favorite icon without a full rebind.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalSongBean;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.service.PlayerMusicService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerLocalSongAdapter extends PlayerBaseRecyclerLocalSongAdapter {

    /**
     * Payload tag sent by updateFavoriteState and recognised by the payload bind.
     */
    private static final int UPDATE_FAVORITE = 1;

    public RecyclerLocalSongAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<LocalSongBean>());
    }

    public RecyclerLocalSongAdapter(int layoutResId, @NonNull List<LocalSongBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, final LocalSongBean item) {
        TextView tvSerial = helper.getView(R.id.tv_serial);
        if (tvSerial != null) {
            // Numbers rows from 1 after the header rows, so with one header, layout position 1
            // shows "1".
            tvSerial.setText(String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
        }
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        if (ivThumb != null) {
            Glide.with(mContext).load(item.getThumbUri())
                 .placeholder(R.drawable.ic_default_thumb_song)
                 .priority(Priority.HIGH)
                 .into(ivThumb);
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_channel_title, item.artistName);
        final ToggleImageView toggleImageView = helper.getView(R.id.iv_favorite);
        if (toggleImageView != null) {
            toggleImageView.setChecked(PlayerDBHelper.isSongInDefaultFolder(mContext, item));
            toggleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the icon from the toggle's returned state, so it follows the database.
                    // Two messages then carry the change: one tagged for the service, and one
                    // holding the default folder and the song.
                    toggleImageView.setChecked(PlayerDBHelper.toggleSongInDefaultFolder(mContext, item));
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInService", item));
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteSongInFolder", new Object[]{PlayerFolderBean.getDefaultFolder(mContext, false), item}));
                }
            });
        }
        ImageView ivOptions = helper.getView(R.id.iv_options);
        if (ivOptions != null) {
            ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options open only when the context is a BaseSlidingPlayerActivity; anywhere
                    // else the tap is ignored.
                    if (mContext instanceof BaseSlidingPlayerActivity) {
                        ((BaseSlidingPlayerActivity) mContext).showSongOptions(item, false);
                    }
                }
            });
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays a snapshot of the list from this song. If the list holds duplicates,
                // indexOf picks the first equal entry.
                PlayerMusicService.showSongs(mContext, new ArrayList<>(mData), mData.indexOf(item));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise each payload is read as an Integer
        // tag, and tags that are not recognised are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Integer type : (List<Integer>) (List) payloads) {
                switch (type) {
                    case UPDATE_FAVORITE:
                        ToggleImageView toggleImageView = holder.getView(R.id.iv_favorite);
                        if (toggleImageView != null) {
                            // Subtracts header rows to turn the adapter position into a data
                            // index.
                            toggleImageView.setChecked(PlayerDBHelper.isSongInDefaultFolder(mContext, mData.get(position - getHeaderLayoutCount())));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Adds header rows to the song's data index to get the adapter position, then posts
     * UPDATE_FAVORITE so only the toggle refreshes. A song not in the list is ignored.
     */
    public void updateFavoriteState(LocalSongBean item) {
        int position = mData.indexOf(item);
        if (position != -1) {
            notifyItemChanged(position + getHeaderLayoutCount(), UPDATE_FAVORITE);
        }
    }
}
