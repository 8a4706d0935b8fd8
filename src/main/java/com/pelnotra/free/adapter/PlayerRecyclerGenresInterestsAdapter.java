/*
 * Renders genres on the interest-picking screen, adding images, titles and selection styling on
 * top of the convert of PlayerBaseRecyclerChooseInterestsAdapter, which runs first.
 */
package com.pelnotra.free.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;

import java.util.List;

public class PlayerRecyclerGenresInterestsAdapter extends PlayerBaseRecyclerChooseInterestsAdapter {
    public PlayerRecyclerGenresInterestsAdapter(@androidx.annotation.NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_genres_interests, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PlayerGenresBean item) {
        super.convert(baseViewHolder, item);
        // mSelectList is the inherited list of chosen genres; membership drives the alpha, cover
        // and tick below.
        boolean contains = mSelectList.contains(item);
        int drawableId = mContext.getResources().getIdentifier("img_genres_" + item.id, "drawable", mContext.getPackageName());
        ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(drawableId).placeholder(drawableId).into(ivThumb);
        // Selected genres stay fully opaque; unselected ones drop to 0.9 alpha only while
        // PlayerSPHelper.isFirstClickGenresInterests() returns false.
        ivThumb.setAlpha(contains ? 1 : PlayerSPHelper.isFirstClickGenresInterests() ? 1 : .9f);
        baseViewHolder.setText(R.id.tv_name, item.title);
        // Cover and tick are visible only for selected genres.
        baseViewHolder.setGone(R.id.iv_cover, contains);
        baseViewHolder.setGone(R.id.iv_tick, contains);
    }
}
