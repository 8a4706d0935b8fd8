package com.pelnotra.start;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.free.global.AdAdmobBuilder;
import com.pelnotra.free.global.AdIds;
import com.pelnotra.free.global.PlayerOnInterstitialAdCallBack;

/**
 * Preloads the full-screen ad while the splash shows; the newest loaded ad is kept here, and a
 * closed ad is replaced by a new load.
 */
public class AdsClass {
    static final AdIds FULL_SCREEN = new AdIds().setHigAdID("ca-app-pub-3940256099942544/1033173712");
    private final Activity mActivity;
    private InterstitialAd mInterstitialAd;

    public AdsClass(Activity activity) {
        mActivity = activity;
    }

    public void loadFBFullScreenAds() {
        AdAdmobBuilder.createInterstitialAd(mActivity.getApplicationContext(), FULL_SCREEN, true,
                new PlayerOnInterstitialAdCallBack() {
                    @Override
                    public void createNewInterstitialAd(InterstitialAd ad) {
                        mInterstitialAd = ad;
                    }
                });
    }
}
