// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): a full-screen interstitial. It is
// ready after a filled load; showAd() puts it on screen and reports it dismissed (closed) when the
// user leaves it, a moment later.
package com.amazon.device.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequester.load(this, listener, new AdRequester.Fill() {
            @Override
            public void fill(String text) {
                ready = true;
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing appears on screen in this stub, unlike the SDK, which opens the ad full screen; only
     * the dismissal is reported.
     */
    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        AdRequester.postClose(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
