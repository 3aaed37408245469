// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): the load step its ad types share.
// A request answers later on the main looper: without an app key it fails (no fill), else it is
// filled with a plain placeholder whose text names the app key.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

final class AdRequester {
    interface Fill {
        void fill(String text);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRequester() {
    }

    static void load(final Ad ad, final AdListener listener, final Fill fill) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!AdRegistration.hasAppKey()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ad, new AdError("No fill: no app key registered"));
                    }
                    return;
                }
                fill.fill("Amazon ad " + AdRegistration.getAppKey());
                if (listener != null) {
                    listener.onAdLoaded(ad, new AdProperties());
                }
            }
        });
    }

    /** Runs r when the user leaves a shown ad, a moment after it was shown. */
    static void postClose(Runnable r) {
        MAIN.postDelayed(r, 1000);
    }
}
