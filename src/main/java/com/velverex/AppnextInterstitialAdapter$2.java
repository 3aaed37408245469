package com.velverex;

/**
 * Holds the owning adapter and its callback; implements no callback interface.
 */
class AppnextInterstitialAdapter$2 {
    final AppnextInterstitialAdapter this$0;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$2(AppnextInterstitialAdapter outer, AdCallback callback) {
        this$0 = outer;
        val$callback = callback;
    }
}
