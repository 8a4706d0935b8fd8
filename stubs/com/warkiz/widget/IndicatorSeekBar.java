// Stands in for IndicatorSeekBar of the IndicatorSeekBar library
// (com.github.warkiz.widget:indicatorseekbar, not served). A small replacement holding only the
// members this app calls: a platform SeekBar (so android:max / android:progress in layouts work)
// that reports changes through OnSeekChangeListener and shows an indicator text above the thumb
// while the user drags it.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private OnSeekChangeListener mListener;
    private String mIndicatorText;
    private boolean mTracking;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFFFFFFFF);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                invalidate();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public void setMax(float max) {
        super.setMax(Math.round(max));
    }

    public void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }

    /** The text shown above the thumb while the user drags it. */
    public void setIndicatorTextFormat(String text) {
        mIndicatorText = text;
        if (mTracking) {
            invalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (mTracking && mIndicatorText != null && thumb != null) {
            Rect bounds = thumb.getBounds();
            float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
            float y = getPaddingTop() + bounds.top - mTextPaint.descent();
            canvas.drawText(mIndicatorText, x, Math.max(y, -mTextPaint.ascent()), mTextPaint);
        }
    }
}
