/*
 * Binds genre items to rows with a bundled image and a title. Tapping a row opens
 * GenresDetailActivity with the genre's index and a shared-element transition on the thumbnail.
 */
package com.pelnotra.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.ui.activity.GenresDetailActivity;

import java.util.List;

public class PlayerRecyclerGenresAdapter extends BaseQuickAdapter<PlayerGenresBean, BaseViewHolder> {
    public PlayerRecyclerGenresAdapter(@androidx.annotation.NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_genres, data);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, PlayerGenresBean item) {
        // Finds a drawable named img_genres_<id> at runtime, so each genre id needs a matching
        // drawable; getIdentifier returns 0 when none exists.
        int drawableId = mContext.getResources().getIdentifier("img_genres_" + item.id, "drawable", mContext.getPackageName());
        final ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(drawableId).placeholder(drawableId).into(ivThumb);
        baseViewHolder.setText(R.id.tv_name, item.title);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenresDetailActivity.class);
                // The index is read at click time from the holder's current layout position minus
                // header rows, so it matches the item's place in the data list even after rows
                // shift.
                intent.putExtra("GENRES_INDEX", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                // Casts the context to Activity for the transition, so the adapter must be built
                // with an Activity context.
                mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, ivThumb, mContext.getString(R.string.transition_image)).toBundle());
            }
        });
    }
}
