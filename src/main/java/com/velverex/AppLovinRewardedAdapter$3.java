package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Load listener for the owning adapter; a received ad is reported loaded, a failure with the SDK's
 * code.
 */
class AppLovinRewardedAdapter$3 implements AppLovinAdLoadListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$3(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        outer.callback.onSucceeded(outer);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        outer.callback.onFailed(outer, errorCode, null, null);
    }
}
