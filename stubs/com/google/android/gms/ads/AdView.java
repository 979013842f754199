// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no ad is ever served,
// so every load ends in onAdFailedToLoad, posted to the main looper, as an interstitial's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final InterstitialAd loader;

    public AdView(Context context) {
        super(context);
        loader = new InterstitialAd(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }
}
