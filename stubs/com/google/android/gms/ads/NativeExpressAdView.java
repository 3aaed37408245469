// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView (outside ad SDK): a banner that
// the SDK lays out as a native ad, see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
