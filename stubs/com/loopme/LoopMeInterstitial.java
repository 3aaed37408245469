// Stand-in for the LoopMe SDK's LoopMeInterstitial (outside ad SDK). A load answers later on the
// main looper (an empty app key finds no ads); show() reports shown, then dismissed.
package com.loopme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopme.common.LoopMeError;

public class LoopMeInterstitial {

    public interface Listener {
        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialShowFail(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialDismiss(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);
    }

    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean ready;

    private LoopMeInterstitial(String appKey) {
        this.appKey = appKey;
    }

    public static LoopMeInterstitial getInstance(String appKey, Context context) {
        return new LoopMeInterstitial(appKey);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appKey == null || appKey.isEmpty()) {
                    listener.onLoopMeInterstitialLoadFail(LoopMeInterstitial.this, new LoopMeError(LoopMeError.NO_ADS_FOUND, "No ads found"));
                    return;
                }
                ready = true;
                listener.onLoopMeInterstitialLoadSuccess(LoopMeInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // ready clears at once, so isReady() is false right after show() and a second show()
        // before another load reports ShowFail; no ad screen opens, and Show and Dismiss arrive
        // together in one posted task.
        final boolean wasReady = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!wasReady) {
                    listener.onLoopMeInterstitialShowFail(LoopMeInterstitial.this);
                    return;
                }
                listener.onLoopMeInterstitialShow(LoopMeInterstitial.this);
                listener.onLoopMeInterstitialDismiss(LoopMeInterstitial.this);
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
