package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener holding the owning adapter and its callback; displayed is reported as shown and
 * hidden as dismissed.
 */
class AppLovinInterstitialAdapter$1 implements AppLovinAdDisplayListener {
    final AppLovinInterstitialAdapter outer;
    final AdCallback callback;

    AppLovinInterstitialAdapter$1(AppLovinInterstitialAdapter outer, AdCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        callback.onShown(outer);
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        callback.onDismissed(outer);
    }
}
