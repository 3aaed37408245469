// Stand-in for the Google Mobile Ads SDK's RewardItem (outside ad SDK): what watching a rewarded
// video earned.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
