/*
 * Alternates between loading and showing full-screen interstitial ads. It uses a com.facebook.ads
 * interstitial first and falls back to a Google Mobile Ads interstitial when that one reports an
 * error. The static AddLoadedFlag links the calls: a call that finds it false sets it and starts a
 * load, and a later call that finds it true shows whichever ad is ready and clears it. The
 * constructor must run before any load, because both ad objects are built from the static
 * mContext.
 */
package com.ixrevel.crazysnaphotoeffect.Utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AddOptimization {
    private static InterstitialAd interstitial;
    private static com.facebook.ads.InterstitialAd interstitialAd;

    static Context mContext;

    public AddOptimization(Context context) {
        mContext = context;

    }

    public static boolean AddLoadedFlag = false;

    /**
     * Trace starting from false: the first call sets the flag and loads, the second shows the ad
     * if it has loaded and clears the flag, and the third loads again. If the ad has not loaded
     * yet, the flag stays true and the next call checks again.
     */
    public static void loadAM() {
        if (AddLoadedFlag) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                AddLoadedFlag = false;

            }
        } else {
            AddLoadedFlag = true;
            displayAdMobInAd();
        }
    }

    /**
     * The Facebook ad is tried first; the AdMob one is tried only when it exists. Any exception,
     * such as an object that was never created, is swallowed and the flag is left true.
     */
    public static void loadADAudiounce() {
        if (AddLoadedFlag) {
            try {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    AddLoadedFlag = false;

                } else if (interstitial.isLoaded()) {
                    try {

                        interstitial.show();
                        AddLoadedFlag = false;

                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
            }
        } else {
            AddLoadedFlag = true;
            loadInterstitialAd();
        }
    }

    public static void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(mContext, CommonUtilities.BG_Intertitial_KEY);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the flag on dismissal makes the next call start a fresh load.
                AddLoadedFlag = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }

    public static void displayAdMobInAd() {

        try {
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID)
                .build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                // A failed load clears the flag, so the next call retries the load instead of
                // waiting for an ad that will not come.
                AddLoadedFlag = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the AdMob ad when it is ready, without touching AddLoadedFlag.
     */
    public static void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {

                interstitial.show();
            }
        } catch (Exception e) {
        }
    }


}
