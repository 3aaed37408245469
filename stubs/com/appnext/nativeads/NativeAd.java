// Stand-in for the Appnext SDK (com.appnext.nativeads): a native ad. loadAd answers later on the
// main looper: an empty placement id fails with "No Ads", any other is filled with placeholder
// texts (the placement id as title; no images, video or rating). Clickable views report clicks.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

public class NativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private String title;
    private MediaView mediaView;
    private NativeAdView nativeAdView;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Ignores the color; the real SDK sets the privacy icon's color from it.
     */
    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (placementId == null || placementId.length() == 0) {
                    listener.onError(NativeAd.this, new AppnextError(AppnextError.NO_ADS));
                    return;
                }
                title = placementId;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return title != null ? "Ad: " + title : null;
    }

    public String getCTAText() {
        return title != null ? "Install" : null;
    }

    /**
     * Always null here, as are icon, package name, rating and video, where the real SDK gives the
     * loaded ad's values.
     */
    public String getWideImageURL() {
        return null;
    }

    public String getIconURL() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    /**
     * Only reports the click; the real SDK also opens the ad's target.
     */
    public void registerClickableViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mediaView = null;
        nativeAdView = null;
    }
}
