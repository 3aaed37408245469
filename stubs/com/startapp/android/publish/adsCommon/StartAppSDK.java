// Stand-in for the StartApp SDK's StartAppSDK entry point (outside ad SDK): keeps the app id that
// its ads are served for.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private static String appId;

    private StartAppSDK() {
    }

    /**
     * The context, developerId and returnAds are ignored here, unlike in the real SDK.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /**
     * The app id given to init, or null before it.
     */
    public static String getAppId() {
        return appId;
    }
}
