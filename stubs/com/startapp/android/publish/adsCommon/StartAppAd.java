// Stand-in for the StartApp SDK's StartAppAd (outside ad SDK): only its ad modes.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public enum AdMode {
        AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, VIDEO, OVERLAY
    }
}
