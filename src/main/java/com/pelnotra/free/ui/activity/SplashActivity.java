/*
 * Splash screen that waits 2500 ms and then shows an interstitial ad if one has loaded by then, or
 * otherwise goes straight to StartActivity. When the ad is shown, closing it opens StartActivity
 * through the ad listener, so both paths end in openStartActivity.
 */
package com.pelnotra.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnotra.R;
import com.pelnotra.start.AdsClass;
import com.pelnotra.start.StartActivity;

public class SplashActivity extends AppCompatActivity {
    String URL;
    /**
     * Static, so the instance created in onCreate stays reachable from other classes after the
     * splash has finished.
     */
    public static AdsClass adsClass;
    private static int SPLASH_TIME_OUT = 2500;
    private static final String TAG = "SplashActivity";
    InterstitialAd interstitialAd=null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adsClass=new AdsClass(SplashActivity.this);
        adsClass.loadFBFullScreenAds();
        //loadinterestial
        interstitialAd=new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener handles only closing. An ad that never loads is covered by the timed check
        // below.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openStartActivity();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the splash with back during the delay.
                if (isFinishing()) {
                    return;
                }
                // The decision is made once, at the end of the delay, so an ad that loads later is
                // not shown.
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                else {
                    openStartActivity();
                }

            }
        }, SPLASH_TIME_OUT);
    }
    private void openStartActivity() {
        Intent intent=new Intent(SplashActivity.this, StartActivity.class);
        startActivity(intent);
        // Finishing the splash keeps it out of the back stack, so pressing back from StartActivity
        // does not return here.
        finish();
    }

}
