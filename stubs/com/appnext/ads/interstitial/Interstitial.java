// Stand-in for the Appnext SDK (com.appnext.ads.interstitial): a full-screen interstitial.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.Ad;

public class Interstitial extends Ad {
    public Interstitial(Context context, String placementId) {
        super(context, placementId);
    }
}
