package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Display listener for the owning rewarded adapter; displayed is reported as shown and hidden as
 * dismissed.
 */
class AppLovinRewardedAdapter$4 implements AppLovinAdDisplayListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$4(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        outer.callback.onShown(outer);
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        outer.callback.onDismissed(outer);
    }
}
