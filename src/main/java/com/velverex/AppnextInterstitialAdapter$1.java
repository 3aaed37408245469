package com.velverex;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * Load callback keeping the interstitial it was set on, plus the owning adapter and its callback;
 * reports the adapter loaded.
 */
class AppnextInterstitialAdapter$1 implements OnAdLoaded {
    final AppnextInterstitialAdapter this$0;
    final Interstitial val$interstitial;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$1(AppnextInterstitialAdapter outer, Interstitial interstitial, AdCallback callback) {
        this$0 = outer;
        val$interstitial = interstitial;
        val$callback = callback;
    }

    @Override
    public void adLoaded(String bannerId) {
        val$callback.onSucceeded(this$0);
    }
}
