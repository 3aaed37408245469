// Stand-in for the Mobfox SDK's InterstitialAd (outside ad SDK). A load answers later on the main
// looper (an empty inventory hash gets no fill); show() reports shown, then closed.
package com.mobfox.sdk.interstitialads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private String inventoryHash;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        this.inventoryHash = inventoryHash;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (inventoryHash == null || inventoryHash.isEmpty()) {
                    listener.adLoadFailed(InterstitialAd.this, "No ad for an empty inventory hash");
                    return;
                }
                ready = true;
                listener.adLoadSucceeded(InterstitialAd.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // show() before a successful load does nothing and reports nothing; after one, ready
        // clears, so a second show() needs another load.
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adShown(InterstitialAd.this, false);
                    listener.adClosed(InterstitialAd.this, false);
                }
            }
        });
    }
}
