/*
 * Binds artist rows with a thumbnail, an optional blurred copy of it and a title. A tap opens
 * ArtistDetailActivity with the row's PlayerChannelBean under "CHANNEL_BEAN". The caller supplies
 * the row layout, and the one-argument constructor starts from an empty list.
 */
package com.pelnotra.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.ui.activity.ArtistDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecyclerArtistAdapter extends BaseQuickAdapter<PlayerChannelBean, BaseViewHolder> {

    public PlayerRecyclerArtistAdapter(@LayoutRes int layoutResId) {
        // Starts from a new mutable list so clear and later additions work on it.
        this(layoutResId, new ArrayList<PlayerChannelBean>());
    }

    public PlayerRecyclerArtistAdapter(@LayoutRes int layoutResId, @NonNull List<PlayerChannelBean> data) {
        super(layoutResId, data);
    }

    public void clear(){
        // Empties the backing list in place, so outside references to that list see it empty too.
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, final PlayerChannelBean channelBean) {
        Glide.with(mContext)
                .load(channelBean.thumbUrl)
                .placeholder(R.drawable.ic_default_thumb_artist)
                .priority(Priority.LOW)
                .into((ImageView) helper.getView(R.id.iv_thumb));

        // The blur is drawn only when the layout has iv_blur, so layouts without one can still use
        // this adapter.
        ImageView blurImg = helper.getView(R.id.iv_blur);
        if (blurImg != null) {
            Glide.with(mContext)
                    .load(channelBean.thumbUrl)
                    .transform(new BlurTransformation(mContext))
                    .into(blurImg);
        }

        helper.setText(R.id.tv_name, channelBean.title);

        // The listener is set on every bind and captures this row's bean, so a recycled view opens
        // the artist it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArtistDetailActivity.class);
                intent.putExtra("CHANNEL_BEAN", channelBean);
                mContext.startActivity(intent);
            }
        });
    }
}
