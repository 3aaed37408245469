package com.velverex;

/**
 * Stored auto-start setting.
 */
public final class ToggleManager {
    private static final String KEY_ENABLED = "auto_start_enabled";

    public static boolean isEnabled() {
        return PrefsHelper2.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper2.putBoolean(KEY_ENABLED, enabled);
    }
}
