// Stand-in for the InMobi SDK's InMobiNative (outside ad SDK). A load answers later on the main
// looper (a placement id that is not positive is an invalid request); a filled ad has texts made
// from the placement id and no images.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

public class InMobiNative {

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdClicked(InMobiNative ad);

        void onAdDismissed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);
    }

    private final long placementId;
    private final NativeAdListener listener;
    private boolean loaded;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId <= 0 || !InMobiSdk.isInitialized()) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.REQUEST_INVALID));
                    return;
                }
                loaded = true;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    public void destroy() {
        loaded = false;
    }

    public String getAdTitle() {
        return loaded ? String.valueOf(placementId) : null;
    }

    public String getAdDescription() {
        return loaded ? "InMobi placement " + placementId : null;
    }

    public String getAdCtaText() {
        return loaded ? "Open" : null;
    }

    /**
     * No images are fetched, so there is no icon.
     */
    public String getAdIconUrl() {
        // Always null, where the SDK gives the icon URL of the served ad.
        return null;
    }

    /**
     * Only calls the listener; the SDK also opens the ad's landing page.
     */
    public void reportAdClickAndOpenLandingPage() {
        if (!loaded) {
            return;
        }
        listener.onAdClicked(this);
        listener.onUserWillLeaveApplication(this);
    }
}
