// Stand-in for the "com.sdk.ad" ad SDK: its listener interfaces.
package com.sdk.ad;

public final class Iface {
    private Iface() {
    }

    /** Events of an interstitial. The app may set it empty, so its methods have empty default bodies. */
    public interface InterstitialAdListener {
        default void onInterstitialAdLoaded() {
        }

        default void onInterstitialAdFailed(int errorCode, String message) {
        }

        default void onInterstitialAdShown() {
        }

        default void onInterstitialAdClicked() {
        }

        default void onInterstitialAdClosed() {
        }
    }
}
