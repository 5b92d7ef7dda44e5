/*
 * Starts the AppLovin SDK, builds one interstitial for the ad unit in R.string.interapplovin,
 * requests it at once and shows it from the load callback. loadAd is called only once, so each
 * AdManager shows at most one ad. The other callbacks are empty, so a failed load or display is
 * not retried here.
 */
package app.core.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zalteto.arkaustech.R;

/**
 * Asks the ad service for an interstitial and shows it as soon as one is ready.
 */
public class AdManager {

    private final MaxInterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        AppLovinSdk.initializeSdk(activity, configuration -> {
        });
        interstitialAd = new MaxInterstitialAd(activity.getString(R.string.interapplovin), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // The ready check guards showAd in case the ad is no longer loaded by the time
                // this callback runs.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        interstitialAd.loadAd();
    }
}
