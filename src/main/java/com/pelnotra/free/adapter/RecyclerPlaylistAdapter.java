/*
 * Binds playlist beans to list rows through the quick-adapter base class, which calls convert once
 * per row with the holder and its bean. Each row gets a Glide-loaded thumbnail, a title and a
 * "(count)" label. The options tap goes to the adapter's child-click listener. The play-all button
 * first asks for overlay permission and then hands the bean to the playlist loader. A row tap
 * opens the playlist screen with the bean in the intent. Subclasses can change the thumbnail
 * source by overriding getThumb.
 */
package com.pelnotra.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;
import com.pelnotra.free.model.loader.PlayerPlaylistLoader;
import com.pelnotra.free.ui.activity.YoutubePlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<PlayerPlaylistBean, BaseViewHolder> {

    public RecyclerPlaylistAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, new ArrayList<PlayerPlaylistBean>());
    }

    public RecyclerPlaylistAdapter(@LayoutRes int layoutResId, @NonNull List<PlayerPlaylistBean> data) {
        super(layoutResId, data);
    }

    /**
     * Empties the backing list and redraws all rows with one notification rather than per-item
     * removals.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, final PlayerPlaylistBean playlistBean) {
        // An Integer from getThumb is treated as a drawable resource and also used as the
        // placeholder, so a local image shows at once; any other value, such as a URL string,
        // shows the default playlist placeholder while loading.
        Object thumb = getThumb(helper, playlistBean);
        Glide.with(mContext).load(thumb).
                placeholder(thumb instanceof Integer ? (Integer) thumb : R.drawable.ic_default_thumb_playlist)
                .into(helper.<ImageView>getView(R.id.iv_thumb));

        TextView tvName = helper.getView(R.id.tv_name);
        // The text, count, options and play-all views are each null-checked, so this adapter also
        // works with row layouts that leave some of them out.
        if (tvName != null) {
            tvName.setText(playlistBean.title);
        }

        TextView tvCount = helper.getView(R.id.tv_count);
        if (tvCount != null) {
            tvCount.setText("(" + playlistBean.itemCount + ")");
        }

        View ivOptions = helper.getView(R.id.iv_options);
        if (ivOptions != null) {
            // Registering the child id lets the adapter's child-click listener handle the options
            // tap instead of handling it here.
            helper.addOnClickListener(R.id.iv_options);
        }

        ImageView ivPlayAll = helper.getView(R.id.iv_play_all);
        if (ivPlayAll != null) {
            ivPlayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts only from onGranted, so a denied overlay request leaves the
                    // playlist unplayed.
                    PlayerPermissionHelper.requestOverlayPermission(mContext, new PlayerPermissionHelper.SimpleRequestListener() {
                        @Override
                        public void onGranted() {
                            super.onGranted();
                            PlayerPlaylistLoader.getInstance().playAll(playlistBean);
                        }
                    });
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YoutubePlaylistActivity.class);
                // The whole bean travels in the intent under this key, so the opened screen gets
                // it directly.
                intent.putExtra("PLAYLIST_BEAN", playlistBean);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Hook for subclasses; returning an Integer resource id makes convert use it as both image and
     * placeholder.
     */
    public Object getThumb(BaseViewHolder helper, PlayerPlaylistBean playlistBean) {
        return playlistBean.thumbUrl;
    }
}
