/*
 * Vertical index bar: draws its letters top to bottom, highlights the chosen one, and while it is
 * touched reports the letter under the finger and shows it in a separate TextView.
 */
package com.pelnotra.free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SideBar extends View {
    /**
     * Opaque grey, used for the letters that are not chosen.
     */
    private static final int NORMAL_COLOR = 0xFF888888;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper bound of the letter size: 11sp in pixels. When rows are short, onDraw shrinks the text
     * below this value.
     */
    private final float mMaxTextSize;
    private final int mChosenColor;

    private String[] mLetters = new String[0];
    /**
     * -1 means no letter is highlighted.
     */
    private int mChoosePos = -1;
    /**
     * Touches are handled only while this is true; it starts false, so until then touches go to
     * View's default handling.
     */
    private boolean mTouchable;
    private TextView mTextView;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The chosen letter takes the theme's accent colour.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Black is used when the theme defines no accent colour.
        mChosenColor = a.getColor(0, Color.BLACK);
        a.recycle();
    }

    public void setLetters(String[] letters) {
        mLetters = letters == null ? new String[0] : letters;
        // A highlight beyond the end of the new letters is dropped, so it never points past the
        // array.
        if (mChoosePos >= mLetters.length) mChoosePos = -1;
        invalidate();
    }

    /**
     * The TextView that shows the touched letter; it is visible only while the bar is touched.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    /**
     * Highlights the letter at this index of the letters.
     */
    public void setChoosePos(int pos) {
        if (mChoosePos != pos) {
            mChoosePos = pos;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLetters.length;
        if (count == 0) return;
        float top = getPaddingTop();
        // Each letter gets an equal share of the padded height: 260px for 26 letters gives 10px
        // rows.
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The text is at most 80% of a row, so neighbouring letters keep a gap: 10px rows give 8px
        // text, unless 11sp is smaller.
        mPaint.setTextSize(Math.min(mMaxTextSize, rowHeight * 0.8f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so (rowHeight - ascent - descent) / 2 places the baseline so that
        // the glyph's ascent-to-descent span is centred in its row.
        float baselineOffset = (rowHeight - fm.ascent - fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            boolean chosen = i == mChoosePos;
            mPaint.setColor(chosen ? mChosenColor : NORMAL_COLOR);
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(mLetters[i], x, top + i * rowHeight + baselineOffset, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable || mLetters.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // Maps the finger's y to a row the same way onDraw lays rows out: y 55 in 260px
                // for 26 letters is 5.5, which truncates to index 5.
                int index = (int) ((event.getY() - getPaddingTop()) / contentHeight * mLetters.length);
                // Clamped, so dragging above or below the bar keeps choosing the first or the last
                // letter.
                index = Math.max(0, Math.min(mLetters.length - 1, index));
                // On a move, the listener fires only when the row changes; a fresh press always
                // fires, even on the letter already chosen.
                if (index != mChoosePos || event.getAction() == MotionEvent.ACTION_DOWN) {
                    setChoosePos(index);
                    if (mTextView != null) {
                        mTextView.setText(mLetters[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                }
                // Returning true keeps the gesture, so the later moves and the final up also
                // arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger hides the popup letter, but the highlight stays on the last
                // row touched.
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
