/*
 * Activity with no content layout and no init work that switches the status bar to light mode
 * after creation and reports a dark status bar theme.
 */
package com.pelnotra.free.ui.activity.base;

import android.os.Bundle;

import com.pelnotra.util.MusicQMUIStatusBarHelper;

public class PlayerPlayerBaseDarkStatusBarActivity extends BaseSlidingPlayerActivity {
    @Override
    public int contentLayoutResId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicQMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public boolean isDarkStatusBarTheme() {
        return true;
    }
}
