// Stand-in for the ads library (com.google.android.gms.ads): a plain banner strip that logs its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i(InterstitialAd.TAG, "banner requested");
    }
}
