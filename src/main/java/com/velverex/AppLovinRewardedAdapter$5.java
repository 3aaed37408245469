package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener for the owning rewarded adapter.
 */
class AppLovinRewardedAdapter$5 implements AppLovinAdClickListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$5(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        outer.callback.onClicked(outer);
    }
}
