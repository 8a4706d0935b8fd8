/*
 * Sizes a FrameLayout in proportion to the device's usable screen, compared with a 360 by 640 dp
 * reference, and then measures its children to fit the result. Attributes read once in the
 * constructor choose one of two approaches: scale one axis and derive the other from the parent's
 * aspect, or scale each axis on its own. They also set optional limits on the ratio. Every
 * onMeasure pass recomputes both ratios before any size is worked out, so the layout follows
 * screen size changes without extra calls.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnotra.R;
import com.pelnotra.free.util.PlayerUIUtils;

public class PlayerAutoFitLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int RELATIVE_TO_WIDTH = 1;
    private static final int RELATIVE_TO_HEIGHT = 2;

    private int mRelative;
    private boolean mScaleWidth;
    private boolean mScaleHeight;
    private float mMaxRatio;
    private float mMinRatio;

    private float mWidthRatio;
    private float mHeightRatio;

    public PlayerAutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerAutoFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Five settings are read from the layout's own attributes; a missing value leaves
        // scaling off, the mode NONE and both limits at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerAutoFitLayout);
        mScaleWidth = a.getBoolean(R.styleable.PlayerAutoFitLayout_scaleWidth, false);
        mScaleHeight = a.getBoolean(R.styleable.PlayerAutoFitLayout_scaleHeight, false);
        mRelative = a.getInt(R.styleable.PlayerAutoFitLayout_relative, NONE);
        mMaxRatio = a.getFloat(R.styleable.PlayerAutoFitLayout_maxRatio, 0);
        mMinRatio = a.getFloat(R.styleable.PlayerAutoFitLayout_minRatio, 0);
        a.recycle();
    }

    private float balanceRatio(float ratio) {
        // A limit applies only when it is positive and max is not below min. For example, max 1.2
        // and min 0.8 turn 1.5 into 1.2, while max 0 with min 0.8 disables both bounds because the
        // order test fails.
        if (mMaxRatio > 0 && mMaxRatio >= mMinRatio) {
            ratio = Math.min(ratio, mMaxRatio);
        }
        if (mMinRatio > 0 && mMaxRatio >= mMinRatio) {
            ratio = Math.max(ratio, mMinRatio);
        }
        return ratio;
    }

    // Scale factors relative to a 360x640 dp reference screen.
    private void resetRatio() {
        Point appSize = PlayerUIUtils.getAppUsableScreenSize(getContext());
        // Width uses the shorter side and height the longer one, so the ratios do not swap when
        // the device rotates; a shorter side of 432 dp gives 1.2 before clamping.
        mWidthRatio = balanceRatio(PlayerUIUtils.px2dp(getContext(), Math.min(appSize.x, appSize.y)) / 360f);
        mHeightRatio = balanceRatio(PlayerUIUtils.px2dp(getContext(), Math.max(appSize.x, appSize.y)) / 640f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        resetRatio();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int width, height;

        // The relative modes apply only when both sides are exact. The chosen side is scaled and
        // the other keeps the parent's aspect, so 300 by 150 with a width ratio of 1.2 gives 360
        // and then 360 * 0.5 = 180.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY &&
                mRelative == RELATIVE_TO_WIDTH) {
            width = (int) (maxWidth * mWidthRatio + 0.5f);
            float aspect = 1f * maxHeight / maxWidth;
            height = (int) (width * aspect + 0.5f);

        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY &&
                mRelative == RELATIVE_TO_HEIGHT) {
            height = (int) (maxHeight * mHeightRatio + 0.5f);
            float aspect = 1f * maxWidth / maxHeight;
            width = (int) (height * aspect + 0.5f);

        } else {
            // Otherwise each axis is scaled alone when it is exact and its flag is set, and falls
            // back to getDefaultSize otherwise.
            if (widthMode == MeasureSpec.EXACTLY && mScaleWidth) {
                width = (int) (maxWidth * mWidthRatio + 0.5f);
            } else {
                width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            }

            if (heightMode == MeasureSpec.EXACTLY && mScaleHeight) {
                height = (int) (maxHeight * mHeightRatio + 0.5f);
            } else {
                height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            }
        }

        setMeasuredDimension(width, height);

        // We need to make sure our children resize too
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // These exact specs act as the parent specs for measureChildren, which still combines them
        // with each visible child's layout params.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingBottom() - getPaddingTop(), MeasureSpec.EXACTLY);
        measureChildren(childWidthSpec, childHeightSpec);
    }
}
