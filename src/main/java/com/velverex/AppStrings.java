/*
 * Constant preference file name, ad placement, ad key, report event name, and the status messages
 * of the battery check.
 */
package com.velverex;

/**
 * Plain strings shared by the splash screen, the battery check and the preference helper.
 */
public final class AppStrings {
    public static final String PREFS_NAME = "app_prefs";
    public static final String AD_PLACEMENT = "splash_native";
    public static final String AD_KEY = "battery_native";
    public static final String REPORT_EVENT = "splash_report";

    /**
     * Status messages, one for each outcome of the battery check, from its start through to the ad
     * not being ready.
     */
    public static final String MSG_CHECK_START = "battery check started";
    public static final String MSG_NO_SETTINGS = "no battery settings";
    public static final String MSG_NOT_ON_BATTERY = "not on battery";
    public static final String MSG_TOO_RECENT = "shown too recently";
    public static final String MSG_DISABLED = "battery check disabled";
    public static final String MSG_DAILY_LIMIT = "shown too often today";
    public static final String MSG_NO_NETWORK = "no network";
    public static final String MSG_AD_NOT_READY = "ad not ready";
}
