/*
 * Builds its layout in code: a vertical stack of headline, body and button inside a
 * UnifiedNativeAdView. The view is told which child plays which asset role. setNativeAd fills the
 * three texts from the ad and then hands the ad to the view.
 */
package com.pelnotra.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows a native ad: its headline, body and action button in a UnifiedNativeAdView.
 */
public class NativeAdTemplateView extends FrameLayout {
    private final UnifiedNativeAdView mAdView;
    private final TextView mHeadline;
    private final TextView mBody;
    private final Button mAction;

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdView = new UnifiedNativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mHeadline = new TextView(context);
        mBody = new TextView(context);
        mAction = new Button(context);
        content.addView(mHeadline);
        content.addView(mBody);
        content.addView(mAction);
        mAdView.addView(content);
        // The asset roles are set once here, so each later setNativeAd only has to fill the texts
        // and pass the ad.
        mAdView.setHeadlineView(mHeadline);
        mAdView.setBodyView(mBody);
        mAdView.setCallToActionView(mAction);
        addView(mAdView);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        mHeadline.setText(nativeAd.getHeadline());
        mBody.setText(nativeAd.getBody());
        mAction.setText(nativeAd.getCallToAction());
        // The ad is passed only after the texts are in place, so the registered views show this
        // ad's content when it is attached.
        mAdView.setNativeAd(nativeAd);
    }
}
