// Stand-in for the AppLovin SDK: an interstitial that never fills; each load reports "no fill".
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** With a listener set, posts onAdLoadFailed(adUnitId, no fill) to the main looper; else does nothing. */
    public void loadAd() {
        MaxAdListener target = listener;
        if (target != null) {
            MaxError noFill = new MaxError(MaxError.NO_FILL, "No fill");
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, noFill));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
