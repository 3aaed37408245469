// Stand-in for the Google Mobile Ads SDK's NativeAdView (outside ad SDK): the view a native ad is
// shown in, which keeps the ad and its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAdView extends FrameLayout {
    final Map<String, View> assetViews = new HashMap<String, View>();
    NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    void setAssetView(String asset, View view) {
        assetViews.put(asset, view);
    }

    /**
     * Only keeps the ad, where the SDK also ties it to the asset views for click and impression
     * tracking.
     */
    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    public void setHeadlineView(View view) {
        setAssetView("headline", view);
    }

    public void setBodyView(View view) {
        setAssetView("body", view);
    }

    public void setCallToActionView(View view) {
        setAssetView("call_to_action", view);
    }

    public void setImageView(View view) {
        setAssetView("image", view);
    }

    public void setMediaView(MediaView view) {
        setAssetView("media", view);
    }
}
