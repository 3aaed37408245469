package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener bound to the owning adapter and its callback.
 */
class AppLovinInterstitialAdapter$2 implements AppLovinAdClickListener {
    final AppLovinInterstitialAdapter outer;
    final AdCallback callback;

    AppLovinInterstitialAdapter$2(AppLovinInterstitialAdapter outer, AdCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        callback.onClicked(outer);
    }
}
