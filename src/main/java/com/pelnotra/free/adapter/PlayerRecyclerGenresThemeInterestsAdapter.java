/*
 * Renders genre themes on the interest-picking screen as circular images with localized names,
 * plus a tick for chosen themes. The base adapter's convert runs first.
 */
package com.pelnotra.free.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;

import java.util.List;

public class PlayerRecyclerGenresThemeInterestsAdapter extends PlayerBaseRecyclerChooseInterestsAdapter {
    public PlayerRecyclerGenresThemeInterestsAdapter(@androidx.annotation.NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_genres_themes_interests, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PlayerGenresBean item) {
        super.convert(baseViewHolder, item);
        int drawableId = mContext.getResources().getIdentifier("img_genres_theme_" + item.id, "drawable", mContext.getPackageName());
        // circleCrop crops the theme image to a circle, and the same drawable serves as
        // placeholder.
        Glide.with(mContext).load(drawableId).circleCrop().placeholder(drawableId).into((ImageView) baseViewHolder.getView(R.id.iv_thumb));
        int themeNameId = mContext.getResources().getIdentifier("theme_" + item.id, "string", mContext.getPackageName());
        // Falls back to the bean title when no theme_<id> string exists.
        String themeName = themeNameId > 0 ? mContext.getString(themeNameId) : item.title;
        ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(themeName);
        // The tick shows only when the theme is in the inherited selection list.
        baseViewHolder.setGone(R.id.iv_tick, mSelectList.contains(item));
    }
}
