package com.velverex;

import com.appnext.core.callbacks.OnAdOpened;

/**
 * Open callback bound to the owning adapter and its callback; an opened ad is reported shown.
 */
class AppnextInterstitialAdapter$3 implements OnAdOpened {
    final AppnextInterstitialAdapter this$0;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$3(AppnextInterstitialAdapter outer, AdCallback callback) {
        this$0 = outer;
        val$callback = callback;
    }

    @Override
    public void adOpened() {
        val$callback.onShown(this$0);
    }
}
