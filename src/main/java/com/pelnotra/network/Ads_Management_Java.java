/*
 * Loads one native ad from the MUSIC_NATIVE_POPUP config. When it arrives, it replaces whatever
 * the container holds with a template view of that ad.
 */
package com.pelnotra.network;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelnotra.free.global.PlayerAdConfig;
import com.pelnotra.free.global.PlayerNativeAdSdk;
import com.pelnotra.free.global.PlayerOnNativeAdCallBack;
import com.pelnotra.free.util.PlayerUIUtils;
import com.pelnotra.free.view.NativeAdTemplateView;

/**
 * Loads one native ad and shows it in the given container, heightDp high.
 */
public class Ads_Management_Java {

    public static void refreshAd(final Activity activity, final FrameLayout container, final int heightDp) {
        if (container == null) return;
        PlayerNativeAdSdk.loadNativeAd(PlayerAdConfig.MUSIC_NATIVE_POPUP, 1, new PlayerOnNativeAdCallBack() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                super.onUnifiedNativeAdLoaded(nativeAd);
                // The ad arrives asynchronously. If the activity is finishing by then, the ad is
                // destroyed instead of being attached to a closing screen.
                if (activity.isFinishing()) {
                    nativeAd.destroy();
                    return;
                }
                NativeAdTemplateView templateView = new NativeAdTemplateView(activity, null);
                templateView.setNativeAd(nativeAd);
                // The old content is removed first, so calling refreshAd again leaves only the
                // newest ad in the container.
                container.removeAllViews();
                // The view fills the container's width. Its height is heightDp converted by
                // PlayerUIUtils.dp2px.
                container.addView(templateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        PlayerUIUtils.dp2px(activity, heightDp)));
            }
        });
    }
}
