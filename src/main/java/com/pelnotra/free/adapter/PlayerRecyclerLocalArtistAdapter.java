/*
 * Binds local artists to rows in a layout the caller chooses, passing the LocalArtistBean itself
 * to Glide as the image model. Where the layout allows, it adds a blurred backdrop and a song
 * count. Tapping a row opens LocalArtistActivity with the artist id and a shared-element
 * transition on the thumbnail.
 */
package com.pelnotra.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.LocalArtistBean;
import com.pelnotra.free.glide.BlurTransformation;
import com.pelnotra.free.ui.activity.LocalArtistActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecyclerLocalArtistAdapter extends BaseQuickAdapter<LocalArtistBean, BaseViewHolder> {
    public PlayerRecyclerLocalArtistAdapter(int layoutResId) {
        // Starts with an empty list, for callers that supply artists later.
        super(layoutResId, new ArrayList<LocalArtistBean>());
    }

    public PlayerRecyclerLocalArtistAdapter(int layoutResId, @androidx.annotation.NonNull List<LocalArtistBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final LocalArtistBean localArtistBean) {
        final ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        // The bean itself is the Glide model rather than a URI, loaded at low priority.
        Glide.with(mContext).load(localArtistBean).placeholder(R.drawable.ic_default_thumb_artist).priority(Priority.LOW).into(ivThumb);
        ImageView ivBlur = baseViewHolder.getView(R.id.iv_blur);
        // Layouts without iv_blur skip the blurred backdrop entirely.
        if (ivBlur != null) {
            // Both loads target ivBlur. The later blurred request replaces the first on that view,
            // so it carries the blur placeholder that shows until the blur loads.
            Glide.with(mContext).load(localArtistBean).placeholder(R.drawable.ic_default_thumb_artist_blur).priority(Priority.LOW).into(ivBlur);
            Glide.with(mContext).load(localArtistBean).placeholder(R.drawable.ic_default_thumb_artist_blur).transform(new BlurTransformation(mContext)).into(ivBlur);
        }
        baseViewHolder.setText(R.id.tv_name, localArtistBean.getName());
        // tv_count is likewise optional. The count is turned into text first because
        // TextView.setText(int) would treat the number as a resource id.
        TextView tvCount = baseViewHolder.getView(R.id.tv_count);
        if (tvCount != null) {
            tvCount.setText(String.valueOf(localArtistBean.getSongCount()));
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalArtistActivity.class);
                // Only the artist id goes into the intent.
                intent.putExtra("LOCAL_ARTIST_ID", localArtistBean.getId());
                // The Activity cast requires the adapter's context to be an Activity.
                mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, ivThumb, mContext.getString(R.string.transition_image)).toBundle());
            }
        });
    }
}
