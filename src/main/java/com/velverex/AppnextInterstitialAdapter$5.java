package com.velverex;

import com.appnext.core.callbacks.OnAdClosed;

/**
 * Close callback bound to the owning adapter and its callback.
 */
class AppnextInterstitialAdapter$5 implements OnAdClosed {
    final AppnextInterstitialAdapter this$0;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$5(AppnextInterstitialAdapter outer, AdCallback callback) {
        this$0 = outer;
        val$callback = callback;
    }

    @Override
    public void onAdClosed() {
        val$callback.onClosed(this$0);
    }
}
