// Stand-in for the AdCel SDK (co.adcel.interstitialads): events of the SDK's full-screen ads.
package co.adcel.interstitialads;

public interface InterstitialListener {
    void onInterstitialAdAvailable();

    void onInterstitialAdNotAvailable();

    void onInterstitialShown();

    void onInterstitialFailedToShow();

    void onInterstitialClosed();

    void onInterstitialClicked(String adType);

    void onInterstitialClosed(String adType);
}
