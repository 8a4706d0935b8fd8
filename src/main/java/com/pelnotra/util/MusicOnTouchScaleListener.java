package com.pelnotra.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks the touched view a little while it is pressed and restores it on release or cancel.
 * The touch is not consumed, so the view's click listener still runs.
 */
public class MusicOnTouchScaleListener implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        return false;
    }
}
