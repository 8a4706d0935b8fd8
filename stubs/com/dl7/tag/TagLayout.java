// Stands in for TagLayout of the dl7 TagLayout library (com.dl7.tag, not served). A small
// replacement holding only the members this app calls: a ViewGroup that shows one TagView per
// text and lays them out left to right in rows that wrap at its width.
package com.dl7.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagLayout extends ViewGroup {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private TagView.OnTagClickListener mTagClickListener;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 8dp in this stub, and attrs only reach the superclass; the library's
        // TagLayout reads its spacing and tag look from XML attributes.
        float density = getResources().getDisplayMetrics().density;
        mHorizontalSpace = Math.round(8 * density);
        mVerticalSpace = Math.round(8 * density);
    }

    /** Replaces the shown tags with one tag per text, in order; none is checked. */
    public void setTags(List<String> texts) {
        removeAllViews();
        for (String text : texts) {
            final TagView tag = new TagView(getContext(), text);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTagClickListener != null) {
                        mTagClickListener.onTagClick(indexOfChild(tag), tag.getText().toString(),
                                tag.isTagChecked() ? TagView.STATE_CHECKED : TagView.STATE_NORMAL);
                    }
                }
            });
            addView(tag);
        }
    }

    /** Removes every tag. */
    public void cleanTags() {
        removeAllViews();
    }

    /** Marks the tags at these positions as checked; positions without a tag are skipped. */
    public void setCheckTag(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                ((TagView) getChildAt(position)).setTagChecked(true);
            }
        }
    }

    public void setTagClickListener(TagView.OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(maxLineWidth, 0), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mHorizontalSpace + w > maxLineWidth) {
                // Wrap: close the current row.
                height += (firstLine ? 0 : mVerticalSpace) + lineHeight;
                firstLine = false;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        if (lineWidth > 0) {
            height += (firstLine ? 0 : mVerticalSpace) + lineHeight;
        }

        int wantedWidth = usedWidth + getPaddingLeft() + getPaddingRight();
        int wantedHeight = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
