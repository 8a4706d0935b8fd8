package com.pelnotra.free.global;

/**
 * What AdAdmobBuilder tells about a banner; each method does nothing unless overridden.
 */
public abstract class PlayerOnBannerAdsCallBack {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /**
     * Called once no tier is left to try.
     */
    public void onAdFailedToLoad() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
