// Stand-in for the "com.sdk.ad" ad SDK: a full-screen interstitial. loadAd answers later on the
// main looper: an empty placement id fails with ERROR_NO_FILL, any other is filled with a
// placeholder. show() reports shown, then, when the user leaves it a moment later, closed.
package com.sdk.ad.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.ad.Iface;

public class InterstitialAd {
    public static final int ERROR_NO_FILL = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private Iface.InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialAdListener(Iface.InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (placementId == null || placementId.length() == 0) {
                    listener.onInterstitialAdFailed(ERROR_NO_FILL, "no fill");
                    return;
                }
                loaded = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShown();
                }
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClosed();
                }
            }
        }, 1000);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
