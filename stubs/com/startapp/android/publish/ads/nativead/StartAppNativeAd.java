// Stand-in for the StartApp SDK's StartAppNativeAd (outside ad SDK). A load answers later on the
// main looper: without an app id from StartAppSDK.init it fails, else it holds the asked number of
// placeholder ads with texts made from the app id and no images.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartAppNativeAd extends Ad {

    private final List<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String appId = StartAppSDK.getAppId();
                nativeAds.clear();
                if (appId == null || appId.isEmpty()) {
                    setErrorMessage("No fill: StartAppSDK.init was not given an app id");
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                    return;
                }
                setErrorMessage(null);
                // This stub always gives exactly the number of ads asked for, while the real SDK
                // may return fewer.
                for (int i = 1; i <= preferences.getAdsNumber(); i++) {
                    nativeAds.add(new NativeAdDetails(appId + " #" + i, "StartApp app " + appId));
                }
                listener.onReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    public List<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
