/*
 * Shows one banner: loadBannerAd hands the activity, its container, the BANNER id and the size to
 * AdAdmobBuilder. A null container does nothing.
 */
package com.pelnotra.network;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.pelnotra.free.global.AdAdmobBuilder;
import com.pelnotra.free.global.AdIds;

/**
 * Puts a banner into the given container of a screen.
 */
public class Ads_Management {
    private static final AdIds BANNER = new AdIds().setHigAdID("ca-app-pub-3940256099942544/6300978111");

    public static void loadBannerAd(Activity activity, LinearLayout adsLayout, AdSize adSize) {
        if (adsLayout != null) {
            AdAdmobBuilder.initBannerAd(activity, adsLayout, BANNER, adSize);
        }
    }
}
