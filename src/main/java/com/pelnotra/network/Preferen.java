package com.pelnotra.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad preferences of the main screen.
 */
public class Preferen {
    private final SharedPreferences mPreferences;

    public Preferen(Context context) {
        mPreferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }
}
