/*
 * Typed get and put helpers over one private shared-preferences file, named by
 * AppStrings.PREFS_NAME. The singleton stores such as PinManager, Preferences and PrefsStore all
 * build on these helpers.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Looked up on every call, so AppContextHolder must already hold a context before any helper
     * is used.
     */
    private static SharedPreferences getPrefs() {
        return AppContextHolder.getContext().getSharedPreferences(AppStrings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but a process crash before the write finishes can lose it.
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Every getter returns the default for a missing key. A key that was stored with a different
     * type makes SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }
}
