// Stand-in for the Mobfox SDK's InterstitialAdListener (outside ad SDK).
package com.mobfox.sdk.interstitialads;

public interface InterstitialAdListener {
    void adLoadSucceeded(InterstitialAd ad);

    void adLoadFailed(InterstitialAd ad, String message);

    void adShown(InterstitialAd ad, boolean video);

    void adClosed(InterstitialAd ad, boolean video);

    void adClicked(InterstitialAd ad);
}
