package com.velverex;

import com.appnext.core.callbacks.OnAdClicked;

/**
 * Click callback bound to the owning adapter and its callback.
 */
class AppnextInterstitialAdapter$4 implements OnAdClicked {
    final AppnextInterstitialAdapter this$0;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$4(AppnextInterstitialAdapter outer, AdCallback callback) {
        this$0 = outer;
        val$callback = callback;
    }

    @Override
    public void adClicked() {
        val$callback.onClicked(this$0);
    }
}
