// Part of the Google Mobile Ads SDK stand-in (outside ad SDK): makes the placeholder native ads
// that AdLoader delivers.
package com.google.android.gms.ads.formats;

public class PlaceholderAds {
    public static NativeAppInstallAd appInstallAd(String adUnitId) {
        return new NativeAppInstallAd(adUnitId);
    }

    public static NativeContentAd contentAd(String adUnitId) {
        return new NativeContentAd(adUnitId);
    }
}
