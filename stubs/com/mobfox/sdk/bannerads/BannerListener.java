// Stand-in for the Mobfox SDK's BannerListener (outside ad SDK).
package com.mobfox.sdk.bannerads;

public interface BannerListener {

    /**
     * The view an ad event is about; a Banner passes itself.
     */
    interface BannerAdView {
    }

    void adSuccess(BannerAdView view);

    void adFailed(BannerAdView view, String error, String message);

    void adLoaded(BannerAdView view);
}
