package com.pelnotra.network;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.free.global.AdAdmobBuilder;
import com.pelnotra.free.global.AdIds;
import com.pelnotra.free.global.PlayerOnInterstitialAdCallBack;

/**
 * Shows a full-screen ad when a screen opens, as soon as one has loaded; without an ad the screen
 * simply stays as it is.
 */
public class AdsClassnewOne {
    private static final AdIds SCREEN_ENTRY = new AdIds().setHigAdID("ca-app-pub-3940256099942544/1033173712");

    public static void ShowADS(final Activity activity) {
        final InterstitialAd[] holder = new InterstitialAd[1];
        AdAdmobBuilder.createInterstitialAd(activity, SCREEN_ENTRY, false, new PlayerOnInterstitialAdCallBack() {
            @Override
            public void createNewInterstitialAd(InterstitialAd ad) {
                holder[0] = ad;
            }

            @Override
            public void onAdLoaded() {
                if (!activity.isFinishing() && holder[0].isLoaded()) {
                    holder[0].show();
                }
            }
        });
    }
}
