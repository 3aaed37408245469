// Stand-in for the Appnext SDK (com.appnext.core): the full-screen ad types' shared load and show.
// loadAd answers later on the main looper: an empty placement id fails with "No Ads", any other
// is filled with a placeholder. showAd reports opened, then, when the user leaves it a moment
// later, closed.
package com.appnext.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public abstract class Ad {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private boolean loaded;
    private boolean destroyed;

    protected Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    /**
     * Answers without any network request: every non-empty placement id loads, while the real SDK
     * can fail with no ads for any placement.
     */
    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (placementId == null || placementId.length() == 0) {
                    if (onAdError != null) {
                        onAdError.adError(AppnextError.NO_ADS);
                    }
                    return;
                }
                loaded = true;
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onAdOpened != null) {
                    onAdOpened.adOpened();
                }
            }
        });
        // The ad closes by itself after 1000 ms, unlike the real SDK, where it closes only when
        // the user dismisses it.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                onShown();
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        }, 1000);
    }

    /** Runs just before closed, when the ad has been on screen. */
    protected void onShown() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
