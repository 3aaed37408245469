// Stand-in for the MoPub SDK's NativeAd (outside ad SDK): a loaded ad with its renderer; the
// impression and click of a prepared view go to the event listener.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;
    private boolean destroyed;
    private boolean impressionRecorded;

    public NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.owner = this;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }

    void onImpression(View view) {
        if (impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        if (eventListener != null) {
            eventListener.onImpression(view);
        }
    }

    void onClick(View view) {
        if (!destroyed && eventListener != null) {
            eventListener.onClick(view);
        }
    }
}
