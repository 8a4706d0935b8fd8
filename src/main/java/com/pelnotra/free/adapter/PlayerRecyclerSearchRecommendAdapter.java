/*
 * Binds genre tiles whose image, label and search query are all app resources looked up by name
 * from the genre id. Tapping a tile opens the YouTube search screen with that query.
 */
package com.pelnotra.free.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.ui.activity.YoutubeSearchActivity;

import java.util.List;

public class PlayerRecyclerSearchRecommendAdapter extends BaseQuickAdapter<PlayerGenresBean, BaseViewHolder> {

    /**
     * Holds the query of the most recently tapped tile; this one field is shared by every row and
     * overwritten on each tap.
     */
    String searchText;

    public PlayerRecyclerSearchRecommendAdapter(@NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_search_recommend, data);
    }

    /**
     * Resolves resources by name at bind time: for id 7 it uses drawable "img_genres_theme_7" as
     * both image and placeholder, and string "theme_7" as the label. getIdentifier returns 0 for a
     * missing name, so the label then falls back to item.title.
     */
    @Override
    public void convert(BaseViewHolder helper, PlayerGenresBean item) {
        int resId = mContext.getResources().getIdentifier("img_genres_theme_" + item.id, "drawable", mContext.getPackageName());
        Glide.with(mContext).load(resId).circleCrop().placeholder(resId).priority(Priority.IMMEDIATE).into((ImageView) helper.getView(R.id.iv_thumb));
        int nameResId = mContext.getResources().getIdentifier("theme_" + item.id, "string", mContext.getPackageName());
        helper.setText(R.id.tv_name, nameResId > 0 ? mContext.getString(nameResId) : item.title);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at click time, not bind time. If "search_theme_<id>" is missing, the
                // tile's own title is searched, as its name shows it.
                int searchResId = mContext.getResources().getIdentifier("search_theme_" + item.id, "string", mContext.getPackageName());
                searchText = searchResId > 0 ? mContext.getString(searchResId) : item.title;
                Intent intent = new Intent(mContext, YoutubeSearchActivity.class);
                intent.putExtra("SEARCH", searchText);
                mContext.startActivity(intent);
            }
        });
    }
}
