package com.velverex;

/**
 * Stored ads flag, shown by the settings screen's hide-icon switch.
 */
public final class AdsSdk {
    private static final String KEY_ADS_ENABLED = "ads_enabled";

    public static boolean isAdsEnabled() {
        return PrefsHelper.getBoolean(KEY_ADS_ENABLED, false);
    }

    public static void setAdsEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ADS_ENABLED, enabled);
    }
}
