/*
 * Binds genre themes to rows showing a theme image and a localized name. Tapping the image opens
 * GenresThemeActivity with the theme's index and animates the title as a shared element.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.ui.activity.GenresThemeActivity;

import java.util.List;

public class PlayerRecyclerGenresThemeAdapter extends BaseQuickAdapter<PlayerGenresBean, BaseViewHolder> {
    public PlayerRecyclerGenresThemeAdapter(@androidx.annotation.NonNull List<PlayerGenresBean> data) {
        super(R.layout.recycler_item_genres_themes, data);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, PlayerGenresBean item) {
        // Themes use their own drawable prefix, img_genres_theme_<id>, separate from plain genre
        // images.
        int drawableId = mContext.getResources().getIdentifier("img_genres_theme_" + item.id, "drawable", mContext.getPackageName());
        final ImageView ivThumb = baseViewHolder.getView(R.id.iv_thumb);
        Glide.with(mContext).load(drawableId).placeholder(drawableId).into(ivThumb);
        int themeNameId = mContext.getResources().getIdentifier("theme_" + item.id, "string", mContext.getPackageName());
        // A string resource theme_<id> overrides the bean title when present; e.g. id 7 with no
        // theme_7 string gives 0 here and shows item.title.
        String themeName = themeNameId > 0 ? mContext.getString(themeNameId) : item.title;
        final TextView tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(themeName);
        // Only the image is clickable, not the whole row.
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GenresThemeActivity.class);
                // Position is read at click time and offset by header rows to give the data index.
                intent.putExtra("GENRES_INDEX", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                // The title view is the shared element under the transition_title name; the cast
                // needs an Activity context.
                mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, tvName, mContext.getString(R.string.transition_title)).toBundle());
            }
        });
    }
}
