/*
 * Reads and writes the floating-ball and swipe-panel switches, flags, scale, mode and package list
 * as keys of one private SharedPreferences file, which is looked up through AppContextHolder on
 * every call. Each getter supplies its own default, so a fresh install reads enabled off, reports
 * on, both balls shown, scale 1.0 and the idle mode. Setters commit with apply, so a read right
 * after a write already sees the new value in memory while the disk write finishes later. The
 * package list is kept as a JSON array string.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Stored settings of the floating ball and the swipe panel, kept in one preferences file of the
 * application context.
 */
public class SettingsManager {
    static final String PREFS = "swipe_settings";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_ALWAYS_ON = "always_on";
    static final String KEY_REPORT = "report";
    static final String KEY_FLAGS = "flags";
    static final String KEY_SCALE = "scale";
    static final String KEY_MODE = "mode";
    static final String KEY_PACKAGES = "packages";

    /**
     * The file is looked up on each call rather than cached, so AppContextHolder must hold a
     * context before the first getter or setter runs.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The action the floating-ball settings screen answers to.
     */
    public static String getStorageKey(Context context) {
        // The result is the package name with Constants.ACTION_SETTINGS appended, so two apps
        // built from this code answer to different actions.
        return context.getPackageName() + Constants.ACTION_SETTINGS;
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static void setAlwaysOn(boolean alwaysOn) {
        prefs().edit().putBoolean(KEY_ALWAYS_ON, alwaysOn).apply();
    }

    public static boolean isReportEnabled() {
        return prefs().getBoolean(KEY_REPORT, true);
    }

    public static void setReportEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_REPORT, enabled).apply();
    }

    /**
     * FlagType bits: which of the two floating balls are shown.
     */
    public static int getFlags() {
        // The default sets both bits, so both balls show until flags are saved.
        // StatusBarMonitor.update tests each bit on its own.
        return prefs().getInt(KEY_FLAGS, FlagType.FLAG_ONE.getValue() | FlagType.FLAG_TWO.getValue());
    }

    public static void setFlags(int flags) {
        prefs().edit().putInt(KEY_FLAGS, flags).apply();
    }

    public static double getDefaultScale() {
        return 1.0;
    }

    public static double getMaxScale() {
        return 2.0;
    }

    public static double getScale() {
        // The scale is stored as a float, so a saved 1.1 reads back as about 1.100000023841858
        // rather than exactly 1.1.
        return prefs().getFloat(KEY_SCALE, (float) getDefaultScale());
    }

    public static void setScale(double scale) {
        prefs().edit().putFloat(KEY_SCALE, (float) scale).apply();
    }

    /**
     * One of the ModeType values.
     */
    public static int getMode() {
        return prefs().getInt(KEY_MODE, ModeType.STATE_IDLE.getValue());
    }

    public static void setMode(int mode) {
        prefs().edit().putInt(KEY_MODE, mode).apply();
    }

    public static List<String> getPackageList() {
        List<String> list = new ArrayList<String>();
        try {
            // A missing key parses as an empty array and gives an empty list.
            JSONArray array = new JSONArray(prefs().getString(KEY_PACKAGES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // A parse or element failure is reported, and the items read before it are still
            // returned, so callers never see the exception.
            ErrorReporter.report(e);
        }
        return list;
    }

    public static void setPackages(List<String> packages) {
        // The list is written as a JSON array string, the form that getPackageList parses back.
        prefs().edit().putString(KEY_PACKAGES, new JSONArray(packages).toString()).apply();
    }
}
