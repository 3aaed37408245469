// Stand-in for the Smaato SDK's interstitial listener (outside ad SDK).
package com.smaato.soma.interstitial;

public interface InterstitialEventListener {
    void onReadyToShow();

    void onFailedToLoadAd();

    void onWillShow();

    void onWillOpenLandingPage();

    void onWillClose();
}
