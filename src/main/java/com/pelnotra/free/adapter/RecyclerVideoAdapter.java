/*
 * Binds video beans to rows on top of a base adapter that can mix in native ads, with real rows
 * filled by convertRealData. Each row shows a low-priority Glide thumbnail, the title and channel,
 * and a favorite toggle backed by the default folder in the database. An options button opens the
 * host activity's video sheet, and a row tap sends the whole list to the playback service,
 * starting at that video. Favorite changes made elsewhere come back through updateFavoriteState,
 * which triggers a payload rebind that refreshes only the toggle rather than the whole row.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerFolderBean;
import com.pelnotra.free.bean.PlayerMsgBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.model.helper.PlayerDBHelper;
import com.pelnotra.free.model.loader.PlayerRecommendLoader;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity;
import com.pelnotra.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerVideoAdapter extends PlayerBaseRecyclerVideoNativeAdAdapter {

    /**
     * Payload value marking a partial rebind that refreshes only the favorite toggle.
     */
    private static final int UPDATE_FAVORITE = 1;

    /**
     * When true, tapping a row also asks the recommend loader for videos similar to the tapped
     * one; it can be set directly or through enableLoadSimilarVideos.
     */
    public boolean mLoadSimilarVideos;

    public RecyclerVideoAdapter(@LayoutRes int layoutResId, @NonNull List<VideoBean> data, boolean displayAd) {
        super(layoutResId, data, displayAd);
    }

    public RecyclerVideoAdapter(@LayoutRes int layoutResId, boolean displayAd) {
        this(layoutResId, new ArrayList<VideoBean>(), displayAd);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convertRealData(BaseViewHolder helper, final VideoBean videoBean) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        if (ivThumb != null) {
            // Low priority lets Glide requests with higher priority load ahead of these
            // thumbnails.
            Glide.with(mContext).load(videoBean.thumbUrl).
                    placeholder(R.drawable.ic_default_thumb_song).
                    priority(Priority.LOW).into(ivThumb);
        }

        helper.setText(R.id.tv_title, videoBean.title);
        helper.setText(R.id.tv_channel_title, videoBean.channelTitle);

        final ToggleImageView toggleImageView = helper.getView(R.id.iv_favorite);
        if (toggleImageView != null) {
            // The checked state is read from the database on every bind, so a recycled view does
            // not keep the previous video's state.
            toggleImageView.setChecked(PlayerDBHelper.isVideoInDefaultFolder(mContext, videoBean));
            toggleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle returns the new membership, so the view is set from the database
                    // result rather than flipped locally.
                    boolean checked = PlayerDBHelper.toggleVideoInDefaultFolder(mContext, videoBean);
                    toggleImageView.setChecked(checked);
                    // Notify service update favorite state
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInService", videoBean));
                    // This second event carries a two-element array: the default folder first,
                    // then the video.
                    EventBus.getDefault().post(new PlayerMsgBean("updateFavoriteVideoInFolder",
                            new Object[]{PlayerFolderBean.getDefaultFolder(mContext, true), videoBean}));
                }
            });
        }

        ImageView ivOptions = helper.getView(R.id.iv_options);
        if (ivOptions != null) {
            ivOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options open only when the adapter's context is a sliding-player activity;
                    // in any other context the tap does nothing.
                    if (mContext instanceof BaseSlidingPlayerActivity) {
                        ((BaseSlidingPlayerActivity) mContext).showVideoOptions(videoBean, false);
                    }
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy of the current data is sent, so later changes to the adapter list do not
                // alter the queue given to the service. The position comes from list equality, so
                // a duplicated video maps to its first occurrence.
                ArrayList<VideoBean> videoBeans = new ArrayList<>(getData());
                int position = videoBeans.indexOf(videoBean);
                YoutubeService.showVideos(mContext, videoBeans, position);

                if (mLoadSimilarVideos) {
                    PlayerRecommendLoader.getInstance().loadSimilarVideos(videoBean.id);
                }
            }
        });
    }

    public void enableLoadSimilarVideos(boolean load) {
        mLoadSimilarVideos = load;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row is fully rebound through the normal path; with payloads only the
        // listed parts are refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // Every payload here must be an Integer because it is unboxed directly; values
                // other than UPDATE_FAVORITE are ignored.
                switch ((int) payload) {
                    case UPDATE_FAVORITE:
                        ToggleImageView toggleImageView = holder.getView(R.id.iv_favorite);
                        if (toggleImageView != null) {
                            // Adapter positions include header rows, so the header count is
                            // subtracted to reach the data index; with one header, position 4
                            // reads mData index 3.
                            toggleImageView.setChecked(PlayerDBHelper.isVideoInDefaultFolder(mContext, mData.get(position - getHeaderLayoutCount())));
                        }
                        break;
                }
            }
        }
    }

    public void updateFavoriteState(VideoBean videoBean) {
        // A video that is not in the list is ignored. For a found video the header count is added
        // so the notified position matches the adapter position, and the payload leaves the rest
        // of the row untouched.
        int idx = mData.indexOf(videoBean);
        if (idx != -1) {
            notifyItemChanged(idx + getHeaderLayoutCount(), UPDATE_FAVORITE);
        }
    }
}
