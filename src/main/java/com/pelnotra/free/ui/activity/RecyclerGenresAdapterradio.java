/*
 * Binds genre rows to an item with a bundled image and a title, and opens GenresDetailActivity
 * with a shared-element image transition when a row is tapped.
 */
package com.pelnotra.free.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;

import java.util.List;

public class RecyclerGenresAdapterradio extends BaseQuickAdapter<PlayerGenresBean, BaseViewHolder> {

    public RecyclerGenresAdapterradio(@NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_genres, data);

    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, PlayerGenresBean item) {
        String id = item.id;
        // The drawable is looked up by name, so genre id 5 needs a resource named img_genres_5;
        // getIdentifier returns 0 when no such drawable exists.
        int resId = mContext.getResources().getIdentifier("img_genres_" + id, "drawable", mContext.getPackageName());

        final ImageView imageView = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(resId).placeholder(resId).into(imageView);

        baseViewHolder.setText(R.id.tv_name, item.title);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenresDetailActivity.class);
                // The layout position counts header views, so the header count is subtracted to
                // index into the data; with one header, the row at position 3 sends GENRES_INDEX
                // 2.
                intent.putExtra("GENRES_INDEX", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());

                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity context; the image is the shared element under the transition_image
                // name.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, imageView, mContext.getString(R.string.transition_image));
                mContext.startActivity(intent, options.toBundle());
            }
        });
    }
}
