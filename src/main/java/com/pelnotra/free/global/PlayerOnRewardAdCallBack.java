/*
 * Empty callbacks for a rewarded video ad: a caller subclasses this and overrides only the events
 * it needs. It does not extend the banner callback, so its event names and its error code
 * parameter are its own.
 */
package com.pelnotra.free.global;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * What AdAdmobBuilder tells about a rewarded video; each method does nothing unless overridden.
 */
public abstract class PlayerOnRewardAdCallBack {
    public void createNewRewardAd(RewardedVideoAd ad) {
    }

    public void onRewarded(RewardItem rewardItem) {
    }

    public void onRewardedVideoAdClosed() {
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoAdLoaded() {
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoStarted() {
    }
}
