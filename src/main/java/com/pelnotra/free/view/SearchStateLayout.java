/*
 * State area of the search screen: a centred progress bar and/or message for loading, no result
 * and no network, or nothing at all (hide). It builds its own children.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelnotra.R;

public class SearchStateLayout extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;

    public SearchStateLayout(Context context) {
        this(context, null);
    }

    public SearchStateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The progress bar and the message stack vertically in one LinearLayout; both wrap their
        // content and are centred horizontally.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        // The size is given in sp, so it follows the user's font scale.
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12dp gap is converted to pixels with the current density; the cast drops the fraction.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        content.addView(mTvMessage, textParams);

        // The whole stack wraps its content and is centred in this frame, both vertically and
        // horizontally.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void showLoading() {
        show(true, R.string.search_state_loading);
    }

    public void showEmpty() {
        show(false, R.string.search_state_empty);
    }

    public void showNoNetwork() {
        show(false, R.string.search_state_no_network);
    }

    /**
     * Only this layout's visibility changes; the children keep their last state, and the next show
     * call sets both of them again.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    private void show(boolean progress, @StringRes int message) {
        // Every visible state passes through here. The progress bar shows only for loading, the
        // message is replaced each time, and making the layout visible undoes hide.
        mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        mTvMessage.setText(message);
        setVisibility(View.VISIBLE);
    }
}
