// Stand-in for the ads library (com.google.android.gms.ads): logs what the app asks, shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    static final String TAG = "Ads";
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "interstitial loaded");
    }

    /** As in the real library, an ad is shown once, and only when one is loaded. */
    public void show() {
        Log.i(TAG, loaded ? "interstitial shown" : "interstitial not shown: none loaded");
        loaded = false;
    }
}
