package com.pelnotra.free.listener;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Display sizes for the floating player window.
 */
public class PlayerQMUIDisplayHelper {

    private PlayerQMUIDisplayHelper() {
    }

    /**
     * Full size of the screen in pixels, system bars included: {width, height}.
     */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }
}
