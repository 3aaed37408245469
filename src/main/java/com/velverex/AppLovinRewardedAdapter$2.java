package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

/**
 * Reward listener for the owning adapter; verified, over-quota, rejected, validation-failed and
 * declined outcomes all arrive here and none is forwarded.
 */
class AppLovinRewardedAdapter$2 implements AppLovinAdRewardListener {
    final AppLovinRewardedAdapter outer;

    AppLovinRewardedAdapter$2(AppLovinRewardedAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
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
