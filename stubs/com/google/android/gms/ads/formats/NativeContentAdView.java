// Stand-in for the Google Mobile Ads SDK's NativeContentAdView (outside ad SDK), see
// NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        setAssetView("logo", view);
    }

    public void setAdvertiserView(View view) {
        setAssetView("advertiser", view);
    }
}
