package com.pelnotra.free.global;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Loads native ads with the app context, trying the tiers of the given ids from high to low.
 */
public class PlayerNativeAdSdk {

    public static void loadNativeAd(AdIds adIds, int numberToLoad, PlayerOnNativeAdCallBack callBack) {
        AdAdmobBuilder.initNativeAd(PlayerMyApp.getContext(), adIds,
                new NativeAdOptions.Builder().build(), numberToLoad, callBack);
    }
}
