package com.pelnotra.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the pinned copy of the current sticky head above the list. MusicStickyItemDecoration
 * puts the head view in, binds it, moves it up when the next head pushes it out, and reports each
 * change of head through the DataCallback.
 */
public class StickyHeadContainer extends FrameLayout {
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /**
     * Replaces the container's content with the given head view.
     */
    void setHeadView(View headView) {
        removeAllViews();
        addView(headView);
    }

    /**
     * Moves the pinned head up by -offset pixels (offset is 0 or negative); the container clips it.
     */
    void scrollChild(int offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }

    /**
     * Height of the pinned head, 0 before it is laid out.
     */
    int getHeadHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    void notifyDataChange(int position) {
        if (mDataCallback != null) {
            mDataCallback.onDataChange(position);
        }
    }

    public interface DataCallback {
        /**
         * The pinned head is now the one at this adapter position.
         */
        void onDataChange(int pos);
    }
}
