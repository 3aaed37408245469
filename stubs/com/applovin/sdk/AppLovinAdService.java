// Stand-in for the AppLovin SDK (com.applovin.sdk): loads ads. A load answers later on the main
// looper: before initializeSdk, or for an empty zone id, it fails with no fill (204); else it gets
// a plain placeholder ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /** Loads an ad of the app's default zone. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        load("default", listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        load(zoneId, listener);
    }

    private void load(final String zoneId, final AppLovinAdLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!sdk.isInitialized() || zoneId == null || zoneId.length() == 0) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd(zoneId));
                }
            }
        });
    }
}
