// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a full-screen interstitial.
// show() reports, later on the main looper, displayed and the impression, then, when the user
// leaves it a moment later, dismissed (closed).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoad.load(placementId, new AdLoad.Result() {
            @Override
            public void filled() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (!destroyed && listener != null) {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No click is ever reported for a shown interstitial, unlike the real SDK on a tap.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdLoad.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                }
            }
        });
        // Dismisses by itself after 1000 ms; the real interstitial stays until the user closes it.
        AdLoad.postClose(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
