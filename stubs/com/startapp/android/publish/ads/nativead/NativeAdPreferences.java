// Stand-in for the StartApp SDK's NativeAdPreferences (outside ad SDK): how many native ads to
// load. Image options are accepted; the stand-in fetches no images.
package com.startapp.android.publish.ads.nativead;

/**
 * The real class also has methods that this stub leaves out, such as setAutoBitmapDownload.
 */
public class NativeAdPreferences {

    private int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public int getAdsNumber() {
        return adsNumber;
    }

    /**
     * Ignored here, while the real SDK downloads the ad images when this is set.
     */
    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }

    public NativeAdPreferences setSecondaryImageSize(int size) {
        return this;
    }
}
