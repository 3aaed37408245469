// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): holds the app key every request needs.
package com.amazon.device.ads;

public final class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    static boolean hasAppKey() {
        return appKey != null && appKey.length() > 0;
    }

    static String getAppKey() {
        return appKey;
    }
}
