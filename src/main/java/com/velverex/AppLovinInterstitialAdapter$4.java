package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener holding the owning adapter and its callback; a received ad is kept for show() and
 * reported loaded, a failure is reported with the SDK's code.
 */
class AppLovinInterstitialAdapter$4 implements AppLovinAdLoadListener {
    final AppLovinInterstitialAdapter outer;
    final AdCallback callback;

    AppLovinInterstitialAdapter$4(AppLovinInterstitialAdapter outer, AdCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        outer.ad = ad;
        callback.onSucceeded(outer);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        callback.onFailed(outer, errorCode, null, null);
    }
}
