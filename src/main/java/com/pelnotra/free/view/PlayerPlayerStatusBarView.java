/*
 * A View that takes the full width it is offered and a height always equal to the status bar
 * height, reserving that space in a layout. A flag read at construction can give it a grey
 * background on API levels below 23, applied once after inflation.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnotra.R;
import com.pelnotra.util.MusicQMUIStatusBarHelper;

public class PlayerPlayerStatusBarView extends View {

    /**
     * When set, the view paints a gray background on devices below API 23.
     */
    private boolean mFitLowerSdk;

    public PlayerPlayerStatusBarView(Context context) {
        super(context);
    }

    public PlayerPlayerStatusBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerPlayerStatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        // Index 0 of the styled array holds the flag, which defaults to false when absent.
        mFitLowerSdk = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mFitLowerSdk && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundColor(Color.GRAY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so layout params or parent limits cannot change the height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MusicQMUIStatusBarHelper.getStatusbarHeight(getContext()));
    }
}
