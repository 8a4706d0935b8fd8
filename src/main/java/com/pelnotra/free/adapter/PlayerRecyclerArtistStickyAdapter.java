/*
 * Shows one flat list of MusicStickyHeadEntity that mixes sticky header entries with artist
 * entries of type 1. The constructor records each header's name and index once. Callers can then
 * jump to a category with getHeadPositionInAdapter or find its place among headers with
 * getHeadPositionInList. Later changes to the data don't update that index. Binding draws type 2
 * as a header and type 1 as an artist row, which opens ArtistDetailActivity when tapped.
 */
package com.pelnotra.free.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerChannelBean;
import com.pelnotra.free.ui.activity.ArtistDetailActivity;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.util.MusicRecyclerViewAdapter;
import com.pelnotra.util.MusicStickyHeadEntity;
import com.pelnotra.util.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class PlayerRecyclerArtistStickyAdapter extends MusicRecyclerViewAdapter<PlayerChannelBean, MusicStickyHeadEntity<PlayerChannelBean>> {
    /**
     * Used for Glide requests, the margin conversion and starting the detail activity.
     */
    public Context mContext;

    /**
     * Maps a header name to that header's index in the data list.
     */
    private Map<String, Integer> mHeadPosMap;
    //每个Sticky头部的名字集合
    private List<String> mStickyNameList;

    public PlayerRecyclerArtistStickyAdapter(Context context, @NonNull List<MusicStickyHeadEntity<PlayerChannelBean>> data) {
        super(data);
        mHeadPosMap = new ArrayMap<>();
        mStickyNameList = new ArrayList<>();

        this.mContext = context;
        initHeadPosition(data);
    }

    private void initHeadPosition(List<MusicStickyHeadEntity<PlayerChannelBean>> data) {
        for (MusicStickyHeadEntity<PlayerChannelBean> entity : data) {
            // Type 1 is an artist item, everything else is a sticky head
            int type = entity.getItemType();
            if (type != 1) {
                String stickyHeadName = entity.getStickyHeadName();
                // indexOf finds the first equal entity; a repeated header name overwrites the map
                // entry but appears twice in mStickyNameList.
                mHeadPosMap.put(stickyHeadName, data.indexOf(entity));
                mStickyNameList.add(stickyHeadName);
            }
        }
    }

    //获取某个分类对应内容项在数据列表中的位置
    public int getHeadPositionInAdapter(String categoryName) {
        // Unknown category names give -1, the same as getHeadPositionInList.
        if (mHeadPosMap.containsKey(categoryName)) {
            return mHeadPosMap.get(categoryName);
        } else {
            return -1;
        }
    }

    //获取某个分类在分类列表中的位置
    public int getHeadPositionInList(String categoryName) {
        return mStickyNameList.indexOf(categoryName);
    }

    //获取分类列表
    public List<String> getStickyNameList() {
        // The live list, so changes made by the caller reach this adapter.
        return mStickyNameList;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 2 uses the header layout, type 1 the artist layout, and any other type gets 0.
        switch (viewType) {
            case 2:
                return R.layout.recycler_item_artist_sticky_header;
            case 1:
                return R.layout.recycler_item_artist_sticky;
        }
        return 0;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int itemType, final int position, final PlayerChannelBean channelBean) {
        switch (holder.getItemViewType()) {
            case 2:
                //Head
                holder.setText(R.id.tv_sticky_header, getData().get(position).getStickyHeadName());
                break;
            case 1:
                Glide.with(mContext)
                        .load(channelBean.thumbUrl)
                        .placeholder(R.drawable.ic_default_thumb_artist)
                        .priority(Priority.LOW)
                        .into((ImageView) holder.getView(R.id.iv_thumb));

                // Unlike PlayerRecyclerArtistAdapter, no blur transformation is applied here; only
                // the placeholder is a blurred drawable.
                Glide.with(mContext)
                        .load(channelBean.thumbUrl)
                        .placeholder(R.drawable.ic_default_thumb_artist_blur)
                        .priority(Priority.LOW)
                        .into(holder.getImageView(R.id.iv_blur));

                holder.setText(R.id.tv_name, channelBean.title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ArtistDetailActivity.class);
                        intent.putExtra("CHANNEL_BEAN", channelBean);
                        mContext.startActivity(intent);
                    }
                });

                // Both branches set the margin because recycled views keep old values. The margin
                // is 0 when the next row is another artist, and 30dp when this is the last row or
                // a header follows, for example an artist at 5 followed by a header at 6.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (position != getItemCount() - 1 && getItemViewType(position + 1) == 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = PlayerUIUtils.dp2px(mContext, 30);
                }
                break;
        }
    }
}
