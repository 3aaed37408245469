// Stand-in for the Appnext SDK (com.appnext.ads.fullscreen): a video ad watched for a reward.
package com.appnext.ads.fullscreen;

import android.content.Context;

public class RewardedVideo extends Video {
    public RewardedVideo(Context context, String placementId) {
        super(context, placementId);
    }
}
