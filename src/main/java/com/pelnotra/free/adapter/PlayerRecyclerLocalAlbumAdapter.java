/*
 * Binds local albums to rows in a layout the caller chooses. It loads the first song's artwork as
 * the album thumbnail and shows the title and, where the layout has one, the artist. Tapping a row
 * opens LocalAlbumActivity with the album id and a shared-element transition on the thumbnail.
 */
package com.pelnotra.free.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerLocalAlbumBean;
import com.pelnotra.free.ui.activity.LocalAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerRecyclerLocalAlbumAdapter extends BaseQuickAdapter<PlayerLocalAlbumBean, BaseViewHolder> {
    /**
     * Starts with an empty list, for callers that supply albums later.
     */
    public PlayerRecyclerLocalAlbumAdapter(@LayoutRes int layoutResId) {
        super(layoutResId, new ArrayList<PlayerLocalAlbumBean>());
    }

    public PlayerRecyclerLocalAlbumAdapter(@LayoutRes int layoutResId, @androidx.annotation.NonNull List<PlayerLocalAlbumBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final PlayerLocalAlbumBean localAlbumBean) {
        final ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        // High priority lets album art load ahead of low-priority Glide requests; the default
        // album drawable shows until it arrives.
        Glide.with(mContext).load(localAlbumBean.safeGetFirstSong().getThumbUri()).placeholder(R.drawable.ic_default_thumb_album).priority(Priority.HIGH).into(ivThumb);
        baseViewHolder.setText(R.id.tv_title, localAlbumBean.getTitle());
        TextView tvArtist = baseViewHolder.getView(R.id.tv_artist);
        // The layout is chosen by the caller, so it may lack tv_artist; getView then returns null
        // and the artist is skipped.
        if (tvArtist != null) {
            tvArtist.setText(localAlbumBean.getArtistName());
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LocalAlbumActivity.class);
                // Only the album id goes into the intent, not the bean.
                intent.putExtra("LOCAL_ALBUM_ID", localAlbumBean.getId());
                // The thumbnail is the shared element, and the Activity cast requires an Activity
                // context.
                mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, ivThumb, mContext.getString(R.string.transition_image)).toBundle());
            }
        });
    }
}
