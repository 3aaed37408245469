/*
 * Reads and writes one boolean preference, notify_enabled, through PrefsHelper; it reads false
 * until set and does not depend on the notification access NotificationAccess checks.
 */
package com.velverex;

/**
 * Stored notification setting.
 */
public final class NotificationSetting {
    private static final String KEY_ENABLED = "notify_enabled";

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
