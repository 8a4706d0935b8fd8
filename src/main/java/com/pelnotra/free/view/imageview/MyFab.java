/*
 * Round floating action image button that grows in (expand) and shrinks away (collapse), following
 * the collapsing header of the playlist screens.
 */
package com.pelnotra.free.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MyFab extends AppCompatImageView {
    private static final long DURATION = 200;

    private boolean mExpanded = true;

    public MyFab(Context context) {
        this(context, null);
    }

    public MyFab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        if (mExpanded) return;
        mExpanded = true;
        setVisibility(View.VISIBLE);
        animate().cancel();
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).withEndAction(null).start();
    }

    public void collapse() {
        if (!mExpanded) return;
        mExpanded = false;
        animate().cancel();
        animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Hidden at the end so a collapsed button takes no clicks.
                if (!mExpanded) setVisibility(View.INVISIBLE);
            }
        }).start();
    }
}
