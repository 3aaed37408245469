package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener for the owning rewarded adapter; displayed and hidden events are not forwarded.
 */
class AppLovinRewardedAdapter$4 implements AppLovinAdDisplayListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$4(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
    }
}
