package com.pelnotra.free.global;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * What AdAdmobBuilder tells about native ads; every loaded ad is handed on as it arrives.
 */
public abstract class PlayerOnNativeAdCallBack extends PlayerOnBannerAdsCallBack {
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
    }
}
