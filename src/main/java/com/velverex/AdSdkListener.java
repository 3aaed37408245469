package com.velverex;

/**
 * Adapter registered with {@link IronSourceManager} while its ad is shown.
 */
public interface AdSdkListener<T extends AdUnit> {
    void onAdClicked();

    void onAdClosed();

    void onAdRewarded();
}
