/*
 * Floating button made of an icon (a compound drawable) and a label (its text). Expanded it shows
 * both; collapsed it keeps only the icon.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyFloatingButton extends AppCompatTextView {
    private boolean mExpanded = true;
    /**
     * The label taken away by collapse, given back by expand.
     */
    private CharSequence mLabel;

    public MyFloatingButton(Context context) {
        this(context, null);
    }

    public MyFloatingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        if (mExpanded) return;
        mExpanded = true;
        setText(mLabel);
        mLabel = null;
    }

    public void collapse() {
        if (!mExpanded) return;
        mExpanded = false;
        mLabel = getText();
        setText(null);
    }
}
