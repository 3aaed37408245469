// Stand-in for the Google Mobile Ads SDK's VideoController (outside ad SDK): the placeholder ads
// carry no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Always false, where the SDK reports whether the ad carries video.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
