package com.velverex;

import com.appnext.core.callbacks.OnAdError;

/**
 * Error callback bound to the owning adapter and its callback; the SDK's message is reported as a
 * load failure (code 1).
 */
class AppnextInterstitialAdapter$2 implements OnAdError {
    final AppnextInterstitialAdapter this$0;
    final AdCallback val$callback;

    AppnextInterstitialAdapter$2(AppnextInterstitialAdapter outer, AdCallback callback) {
        this$0 = outer;
        val$callback = callback;
    }

    @Override
    public void adError(String error) {
        val$callback.onFailed(this$0, 1, error, null);
    }
}
