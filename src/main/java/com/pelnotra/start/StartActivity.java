package com.pelnotra.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotra.free.ui.activity.MainActivity;

/**
 * The step after the splash screen: opens the main screen and finishes, so back does not return here.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
