/*
 * Builds and loads AdMob interstitial, rewarded video, banner and native ads from a three-tier set
 * of ad unit IDs, and falls back from high to middle to low when a load fails. Each entry point
 * that takes AdIds picks the first non-empty tier and hands off to an overload that carries the
 * current ID plus all three tiers. The listener attached by that overload uses these values to
 * call the same method again on failure, or after a close for interstitial and rewarded ads when
 * reloading is requested. Every request reads two static settings, the family-audience flag and
 * the test-device key, so they must be set before a load for that load to use them. Listener
 * events are passed on to an optional callback, and each use of the callback is checked for null
 * first.
 */
package com.pelnotra.free.global;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdAdmobBuilder {
    private final static String TAG = "my_ads";
    /**
     * An empty value means no test device is added. Any non-empty value is passed to addTestDevice
     * on every request built after it is set, including fallback retries.
     */
    private static String sTestDevice = "";
    /**
     * This flag is off by default. Nothing in this class turns it off again once
     * activeAdForFamilyMixAud has set it.
     */
    private static boolean sForFamilyMixAudiences = false;

    /**
     * Makes every later request carry a PG maximum content rating in the AdMob network extras and
     * the child-directed tag.
     */
    public static void activeAdForFamilyMixAud() {
        sForFamilyMixAudiences = true;
    }

    /**
     * Passing an empty string stops later requests from adding a test device.
     */
    public static void setTestDevice(String key) {
        sTestDevice = key;
    }

    /**
     * Returns the first non-empty ID in priority order. For example, ("", "m", "l") gives "m". If
     * all three are empty the result is empty, which callers treat as no ad unit left. A null in
     * any position that gets checked throws NullPointerException.
     */
    public static String getFirstNoNoneAdID(String highAdID, String middleAdID, String lowAdID) {
        String adUnitId = highAdID;
        if (adUnitId.isEmpty()) adUnitId = middleAdID;
        if (adUnitId.isEmpty()) adUnitId = lowAdID;
        return adUnitId;
    }

    /**
     * Chooses the tier after the one that just failed by comparing currentAdID with each tier in
     * turn. A match on high gives the first non-empty of middle and low, a match on middle gives
     * low, and every other case gives an empty string, which ends the fallback. Example: with
     * tiers ("h", "", "l") and current "h" the result is "l", and with current "l" it is "". High
     * is tested first, so a current ID that equals more than one tier is treated as high.
     */
    public static String getNextAdID(String currentAdID, String highAdID, String middleAdID, String lowAdID) {
        String adUnitId = "";
        if (currentAdID.isEmpty()) getFirstNoNoneAdID(highAdID, middleAdID, lowAdID);
        else if (!highAdID.isEmpty() && currentAdID.equals(highAdID))
            adUnitId = getFirstNoNoneAdID("", middleAdID, lowAdID);
        else if (!middleAdID.isEmpty() && currentAdID.equals(middleAdID))
            adUnitId = getFirstNoNoneAdID("", "", lowAdID);
        else if (!lowAdID.isEmpty() && currentAdID.equals(lowAdID)) ;
        return adUnitId;
    }

    public static void printHML_adUnitName(String adUnitId) {
    }

    /**
     * Reads the three tiers once and starts at the highest non-empty one. If all three are empty,
     * the overload is still called with an empty ID.
     */
    public static void createInterstitialAd(Context context,
                                            AdIds adIds,
                                            final boolean loadNewIfAdClose,
                                            final PlayerOnInterstitialAdCallBack callBack) {
        String high_AdID = adIds.getHighAdID();
        String middle_AdID = adIds.getMiddleAdID();
        String low_AdID = adIds.getLowAdID();

        String adUnitId = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
        createInterstitialAd(context,
                adUnitId,
                high_AdID,
                middle_AdID,
                low_AdID,
                loadNewIfAdClose,
                callBack);
    }

    /**
     * Creates a new InterstitialAd on each call and hands it to the callback before loading, so
     * the caller's reference always points at the latest attempt after a retry or reload. The
     * listener keeps the three tiers so it can call this method again.
     */
    public static void createInterstitialAd(final Context context,
                                            final String currentAdID,
                                            final String high_AdID,
                                            final String middle_AdID,
                                            final String low_AdID,
                                            final boolean loadNewIfAdClose,

                                            final PlayerOnInterstitialAdCallBack callBack) {
        final InterstitialAd ad = new InterstitialAd(context);
        if (callBack != null) callBack.createNewInterstitialAd(ad);
        ad.setAdUnitId(currentAdID);
        ad.setAdListener(new AdListener() {
            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                if (callBack != null) callBack.onAdClicked();
            }

            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                // A reload after close starts again from the highest non-empty tier, not from the
                // tier that last succeeded. The new ad is created and handed to the callback
                // before onAdClosed is passed on.
                if (loadNewIfAdClose) {
                    String newAdID = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
                    createInterstitialAd(context, newAdID,
                            high_AdID, middle_AdID, low_AdID,
                            loadNewIfAdClose, callBack);
                }
                if (callBack != null) callBack.onAdClosed();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On failure a new ad is tried on the next lower tier. The callback hears
                // onAdFailedToLoad only once no tier is left. For example, if high, middle and low
                // all fail, the caller gets a single report after the low attempt.
                String adUnitId = getNextAdID(currentAdID, high_AdID, middle_AdID, low_AdID);
                if (!adUnitId.isEmpty()) {
                    createInterstitialAd(context, adUnitId,
                            high_AdID, middle_AdID, low_AdID,
                            loadNewIfAdClose, callBack);
                } else if (callBack != null) callBack.onAdFailedToLoad();
            }

            @Override
            public final void onAdImpression() {
                super.onAdImpression();
                if (callBack != null) callBack.onAdImpression();
            }

            @Override
            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (callBack != null) callBack.onAdLeftApplication();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                if (callBack != null) callBack.onAdLoaded();
            }

            @Override
            public final void onAdOpened() {
                super.onAdOpened();
                if (callBack != null) callBack.onAdOpened();
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();

        // Set once through activeAdForFamilyMixAud, and read again on every request,
        // including retries. Requests built before it is set do not carry the PG rating and
        // child-directed tag.
        if (sForFamilyMixAudiences) {
            // A designation request for child sale
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true)
                    .build();
        }

        if (!sTestDevice.isEmpty()) {
            builder.addTestDevice(sTestDevice);
        }

        // loadAd returns at once and results arrive through the listener, which is why the
        // listener is attached before this call.
        ad.loadAd(builder.build());
    }

    /**
     * Picks the starting tier the same way as the interstitial path. The ID may be empty if every
     * tier is empty.
     */
    public static void createRewardAd(Context context,
                                      AdIds adIds,
                                      boolean loadNewIfAdClose,
                                      PlayerOnRewardAdCallBack callBack) {
        String high_AdID = adIds.getHighAdID();
        String middle_AdID = adIds.getMiddleAdID();
        String low_AdID = adIds.getLowAdID();

        String adUnitId = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
        createRewardAd(context,
                adUnitId,
                high_AdID,
                middle_AdID,
                low_AdID,
                loadNewIfAdClose,
                callBack);
    }

    /**
     * Works on the rewarded video instance returned by MobileAds for this context rather than a
     * new object, so each retry or reload sets a new listener on that instance. The current tier's
     * ID is passed to loadAd instead of being set on the ad.
     */
    public static void createRewardAd(final Context context,
                                      final String currentAdID,
                                      final String high_AdID,
                                      final String middle_AdID,
                                      final String low_AdID,
                                      final boolean loadNewIfAdClose,
                                      final PlayerOnRewardAdCallBack callBack) {

        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(context);
        if (callBack != null) callBack.createNewRewardAd(ad);
        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public final void onRewarded(RewardItem rewardItem) {
                if (callBack != null) callBack.onRewarded(rewardItem);
            }

            @Override
            public final void onRewardedVideoAdClosed() {
                // As with interstitials, a reload after close starts again at the highest
                // non-empty tier before the close is passed on to the callback.
                if (loadNewIfAdClose) {
                    String newAdID = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
                    createRewardAd(context,
                            newAdID,
                            high_AdID,
                            middle_AdID,
                            low_AdID,
                            loadNewIfAdClose,
                            callBack);
                }

                if (callBack != null) callBack.onRewardedVideoAdClosed();
            }

            @Override
            public final void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Unlike the interstitial path, the final failure passes the SDK error code on
                // to the caller.
                String adUnitId = getNextAdID(currentAdID, high_AdID, middle_AdID, low_AdID);
                if (!adUnitId.isEmpty()) {
                    createRewardAd(context,
                            adUnitId,
                            high_AdID,
                            middle_AdID,
                            low_AdID,
                            loadNewIfAdClose,
                            callBack);
                } else if (callBack != null) callBack.onRewardedVideoAdFailedToLoad(errorCode);
            }

            @Override
            public final void onRewardedVideoAdLeftApplication() {
                if (callBack != null) callBack.onRewardedVideoAdLeftApplication();
            }

            @Override
            public final void onRewardedVideoAdLoaded() {
                if (callBack != null) callBack.onRewardedVideoAdLoaded();
            }

            @Override
            public final void onRewardedVideoAdOpened() {
                if (callBack != null) callBack.onRewardedVideoAdOpened();
            }

            @Override
            public final void onRewardedVideoCompleted() {
                if (callBack != null) callBack.onRewardedVideoCompleted();
            }

            @Override
            public final void onRewardedVideoStarted() {
                if (callBack != null) callBack.onRewardedVideoStarted();
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();

        if (sForFamilyMixAudiences) {
            // A designation request for child sale
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true)
                    .build();
        }

        if (!sTestDevice.isEmpty()) {
            builder.addTestDevice(sTestDevice);
        }

        ad.loadAd(currentAdID, builder.build());
    }

    /**
     * This form passes no callback, so no events are reported, but the banner is still placed into
     * viewGroup once it loads.
     */
    public static void initBannerAd(final Context context,
                                    final ViewGroup viewGroup,
                                    final AdIds adIds,
                                    final AdSize adSize) {

        initBannerAd(context,
                viewGroup,
                adIds,
                adSize,
                null);
    }

    public static void initBannerAd(Activity activity,
                                    int viewGroupId,
                                    AdIds adIds,
                                    AdSize adSize) {
        // Looks up the container in the activity's current layout. If the ID is not found,
        // findViewById returns null and the final overload throws NullPointerException.
        ViewGroup viewGroup = activity.findViewById(viewGroupId);

        initBannerAd(activity,
                viewGroup,
                adIds,
                adSize,
                null);
    }

    public static void initBannerAd(Activity activity,
                                    int viewGroupId,
                                    AdIds adIds,
                                    AdSize adSize,
                                    PlayerOnBannerAdsCallBack callBack) {
        ViewGroup viewGroup = activity.findViewById(viewGroupId);

        initBannerAd(activity,
                viewGroup,
                adIds,
                adSize,
                callBack);
    }

    /**
     * Works out the starting tier, as the other ad types do, before handing off to the public
     * overload that takes the current ID.
     */
    private static void initBannerAd(final Context context,
                                     final ViewGroup viewGroup,
                                     final AdIds adIds,
                                     final AdSize adSize,
                                     final PlayerOnBannerAdsCallBack callBack) {

        String high_AdID = adIds.getHighAdID();
        String middle_AdID = adIds.getMiddleAdID();
        String low_AdID = adIds.getLowAdID();

        String adUnitId = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
        initBannerAd(context,
                viewGroup,
                adUnitId,
                high_AdID,
                middle_AdID,
                low_AdID,
                adSize,
                callBack);
    }

    /**
     * Creates a new AdView for each attempt. A view is added to viewGroup only after it loads,
     * replacing anything the container held, so failed attempts never appear on screen.
     */
    public static void initBannerAd(final Context context,
                                    final ViewGroup viewGroup,
                                    final String currentAdID,
                                    final String high_AdID,
                                    final String middle_AdID,
                                    final String low_AdID,
                                    final AdSize adSize,
                                    final PlayerOnBannerAdsCallBack callBack) {

        // Fails before any ad work is done, because the container is needed when the ad loads.
        if (viewGroup == null) throw new NullPointerException();
        final AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(currentAdID);
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                if (callBack != null) callBack.onAdClicked();
            }

            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (callBack != null) callBack.onAdClosed();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                String adUnitId = getNextAdID(currentAdID, high_AdID, middle_AdID, low_AdID);
                if (!adUnitId.isEmpty()) {
                    initBannerAd(context,
                            viewGroup,
                            adUnitId,
                            high_AdID,
                            middle_AdID,
                            low_AdID,
                            adSize,
                            callBack);
                }

                // Unlike the interstitial and native paths, the failure is passed on every time,
                // including when a lower tier is being retried. With three non-empty tiers that
                // all fail, the callback sees three failures.
                if (callBack != null) callBack.onAdFailedToLoad();
            }

            @Override
            public final void onAdImpression() {
                if (callBack != null) callBack.onAdImpression();
                super.onAdImpression();
            }

            @Override
            public final void onAdLeftApplication() {
                if (callBack != null) callBack.onAdLeftApplication();
                super.onAdLeftApplication();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();

                // The callback hears onAdLoaded before the view is attached, so code in that
                // callback cannot yet find the AdView inside viewGroup.
                if (callBack != null) callBack.onAdLoaded();
                if (viewGroup != null) {
                    // Clearing first leaves exactly one child view in the container, even after a
                    // fallback or when it held other views.
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                    // The container is made visible only on success, so a container that starts
                    // hidden in the layout stays hidden until an ad has loaded.
                    viewGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onAdOpened() {
                super.onAdOpened();
                if (callBack != null) callBack.onAdOpened();
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();

        if (sForFamilyMixAudiences) {
            // A designation request for child sale
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true)
                    .build();
        }

        if (!sTestDevice.isEmpty()) {
            builder.addTestDevice(sTestDevice);
        }

        adView.loadAd(builder.build());
    }

    /**
     * numberToLoad and adOptions are passed unchanged to every tier that gets tried.
     */
    public static void initNativeAd(final Context context,
                                    final AdIds adIds,
                                    final NativeAdOptions adOptions,
                                    final int numberToLoad,
                                    final PlayerOnNativeAdCallBack callBack) {

        String high_AdID = adIds.getHighAdID();
        String middle_AdID = adIds.getMiddleAdID();
        String low_AdID = adIds.getLowAdID();

        String adUnitId = getFirstNoNoneAdID(high_AdID, middle_AdID, low_AdID);
        initNativeAd(context,
                adUnitId,
                high_AdID,
                middle_AdID,
                low_AdID,
                adOptions,
                numberToLoad,
                callBack);
    }


    /**
     * Builds a new AdLoader for the current tier on each attempt. Native ads come back one at a
     * time through onUnifiedNativeAdLoaded, while the AdListener below reports load state and
     * drives the fallback.
     */
    public static void initNativeAd(final Context context,
                                    final String currentAdID,
                                    final String high_AdID,
                                    final String middle_AdID,
                                    final String low_AdID,
                                    final NativeAdOptions adOptions,
                                    final int numberToLoad,
                                    final PlayerOnNativeAdCallBack callBack) {
        AdLoader.Builder builder = new AdLoader.Builder(context, currentAdID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (callBack != null) callBack.onUnifiedNativeAdLoaded(unifiedNativeAd);
            }
        });

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                if (callBack != null) callBack.onAdClicked();
            }

            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (callBack != null) callBack.onAdClosed();
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // As with interstitials, the next tier is tried on failure, and the callback hears
                // onAdFailedToLoad only when no tier is left.
                String adUnitId = getNextAdID(currentAdID, high_AdID, middle_AdID, low_AdID);
                if (!adUnitId.isEmpty()) {
                    initNativeAd(context,
                            adUnitId,
                            high_AdID,
                            middle_AdID,
                            low_AdID,
                            adOptions,
                            numberToLoad,
                            callBack);
                } else if (callBack != null) callBack.onAdFailedToLoad();
            }

            @Override
            public final void onAdImpression() {
                if (callBack != null) callBack.onAdImpression();
                super.onAdImpression();
            }

            @Override
            public final void onAdLeftApplication() {
                if (callBack != null) callBack.onAdLeftApplication();
                super.onAdLeftApplication();
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                if (callBack != null) callBack.onAdLoaded();
            }

            @Override
            public final void onAdOpened() {
                if (callBack != null) callBack.onAdOpened();
                super.onAdOpened();
            }
        });

        // The loader is built only after the listeners and options are set, because the builder
        // must hold them before build is called.
        AdLoader adLoader = builder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        if (sForFamilyMixAudiences) {
            // A designation request for child sale
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true)
                    .build();
        }

        if (!sTestDevice.isEmpty()) {
            requestBuilder.addTestDevice(sTestDevice);
        }

        // Asks for up to numberToLoad ads in one request. Each ad that arrives triggers
        // onUnifiedNativeAdLoaded separately.
        adLoader.loadAds(requestBuilder.build(), numberToLoad);
    }
}
