// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a rewarded video. show()
// reports, later on the main looper, the impression, then, a moment later, the completed video
// and closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (!destroyed && listener != null) {
                    listener.onError(RewardedVideoAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdLoad.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                }
            }
        });
        AdLoad.postClose(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Completion is always reported and the ad closes itself after 1000 ms; the
                    // real SDK waits for the user and reports completion only for a finished
                    // video.
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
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
