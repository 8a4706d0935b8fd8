package com.pelnotra.free.global;

import com.google.android.gms.ads.InterstitialAd;

/**
 * What AdAdmobBuilder tells about an interstitial, including each new instance it creates.
 */
public abstract class PlayerOnInterstitialAdCallBack extends PlayerOnBannerAdsCallBack {
    public void createNewInterstitialAd(InterstitialAd ad) {
    }
}
