package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

/**
 * Reward listener for the owning adapter; a verified reward is reported as rewarded, while
 * over-quota, rejected, validation-failed and declined outcomes give no reward.
 */
class AppLovinRewardedAdapter$2 implements AppLovinAdRewardListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$2(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        outer.callback.onRewarded(outer, new AdCallback.Reward() {
        });
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int errorCode) {
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {
    }
}
