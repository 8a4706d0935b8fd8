// Stands in for TagView of the dl7 TagLayout library (com.dl7.tag, not served). A small
// replacement holding only what this app uses: a rounded, outlined text tag that can be marked
// checked, and the click callback interface.
package com.dl7.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /** The third argument of onTagClick: the tag is plain. */
    static final int STATE_NORMAL = 0;
    /** The third argument of onTagClick: the tag was marked with TagLayout.setCheckTag. */
    static final int STATE_CHECKED = 1;

    private static final int COLOR_NORMAL = 0xFF757575;
    private static final int COLOR_CHECKED = 0xFFF44336;

    private boolean mChecked;

    TagView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = dp(12);
        int v = dp(6);
        setPadding(h, v, h, v);
        setClickable(true);
        setFocusable(true);
        updateLook();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    boolean isTagChecked() {
        return mChecked;
    }

    void setTagChecked(boolean checked) {
        mChecked = checked;
        updateLook();
    }

    private void updateLook() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setStroke(dp(1), mChecked ? COLOR_CHECKED : COLOR_NORMAL);
        background.setColor(mChecked ? COLOR_CHECKED : 0x00000000);
        setBackground(background);
        setTextColor(mChecked ? 0xFFFFFFFF : COLOR_NORMAL);
    }

    public interface OnTagClickListener {
        /**
         * @param position index of the tag in its TagLayout
         * @param text     the tag's text
         * @param tagMode  STATE_CHECKED (1) for a tag marked by setCheckTag, else STATE_NORMAL (0)
         */
        void onTagClick(int position, String text, int tagMode);
    }
}
