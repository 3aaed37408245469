// Stand-in for the InMobi SDK's InMobiInterstitial (outside ad SDK). A load answers later on the
// main looper (a placement id that is not positive is an invalid request); show() reports the ad
// displayed, then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

public class InMobiInterstitial {

    /**
     * Every callback is empty, so a caller overrides only what it needs.
     */
    public abstract static class InterstitialAdListener2 {
        public void onAdLoadSucceeded(InMobiInterstitial ad) {
        }

        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        }

        public void onAdDisplayed(InMobiInterstitial ad) {
        }

        public void onAdDismissed(InMobiInterstitial ad) {
        }
    }

    private final long placementId;
    private final InterstitialAdListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId <= 0 || !InMobiSdk.isInitialized()) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.REQUEST_INVALID));
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Displayed and dismissed are posted back to back, where the SDK shows a full-screen ad and
     * reports dismissed only when the user closes it.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(InMobiInterstitial.this);
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
