// Stand-in for the Appnext SDK (com.appnext.nativeads): events of a native ad. The app may set it
// empty, so its methods have empty default bodies.
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

public interface NativeAdListener {
    default void onAdLoaded(NativeAd nativeAd) {
    }

    default void onError(NativeAd nativeAd, AppnextError error) {
    }

    default void onAdClicked(NativeAd nativeAd) {
    }
}
