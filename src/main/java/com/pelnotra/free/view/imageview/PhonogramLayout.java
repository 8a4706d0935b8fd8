/*
 * Shows the thumbnails of up to three videos as a stack of cards: the first video in front at the
 * start edge, each following one behind it, smaller and shifted towards the end edge.
 */
package com.pelnotra.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelnotra.R;
import com.pelnotra.free.bean.VideoBean;

import java.util.List;

public class PhonogramLayout extends FrameLayout {
    private static final int MAX_COUNT = 3;

    /**
     * Card views by position in the stack; index 0 is the front card.
     */
    private final ImageView[] mCards = new ImageView[MAX_COUNT];

    public PhonogramLayout(Context context) {
        this(context, null);
    }

    public PhonogramLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int step = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        // Added back to front, so the front card is drawn last.
        for (int i = MAX_COUNT - 1; i >= 0; i--) {
            RoundImageView card = new RoundImageView(context);
            card.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.setVisibility(View.GONE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMarginStart(i * 2 * step);
            params.setMarginEnd((MAX_COUNT - 1 - i) * 2 * step);
            params.topMargin = i * step;
            params.bottomMargin = i * step;
            addView(card, params);
            mCards[i] = card;
        }
    }

    /**
     * Shows the first three videos of the list; the cards of missing videos are hidden.
     */
    public void setVideoList(List<VideoBean> videos) {
        for (int i = 0; i < MAX_COUNT; i++) {
            ImageView card = mCards[i];
            if (videos != null && i < videos.size()) {
                card.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(videos.get(i).thumbUrl)
                        .placeholder(R.drawable.ic_default_thumb_song)
                        .centerCrop()
                        .into(card);
            } else {
                Glide.with(getContext()).clear(card);
                card.setVisibility(View.GONE);
            }
        }
    }
}
