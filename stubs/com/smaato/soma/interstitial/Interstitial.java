// Stand-in for the Smaato SDK's Interstitial (outside ad SDK), with its short method names: q(listener)
// sets the listener, z() requests, y() tells if ready, u() shows, q() destroys. A request answers
// later on the main looper (missing ids find no ad); showing reports will-show, then will-close.
package com.smaato.soma.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {

    private final AdSettings adSettings = new AdSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialEventListener listener;
    private boolean ready;

    public Interstitial(Context context) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void q(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void z() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!adSettings.isValid()) {
                    listener.onFailedToLoadAd();
                    return;
                }
                ready = true;
                listener.onReadyToShow();
            }
        });
    }

    public boolean y() {
        return ready;
    }

    public void u() {
        if (!ready) {
            return;
        }
        ready = false;
        // This stub sends will-close right after will-show; in Smaato's SDK, will-close comes when
        // the user closes the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWillShow();
                    listener.onWillClose();
                }
            }
        });
    }

    public void q() {
        ready = false;
    }
}
