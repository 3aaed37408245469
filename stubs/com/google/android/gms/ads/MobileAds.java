// Stand-in for the Google Mobile Ads SDK's MobileAds (outside ad SDK): hands out the one rewarded
// video ad of the app.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd.Instance();
        }
        return rewardedVideoAd;
    }
}
