package com.velverex;

/**
 * Holds the owning adapter and its callback; implements no listener interface.
 */
class AppLovinInterstitialAdapter$4 {
    final AppLovinInterstitialAdapter outer;
    final AdCallback callback;

    AppLovinInterstitialAdapter$4(AppLovinInterstitialAdapter outer, AdCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }
}
