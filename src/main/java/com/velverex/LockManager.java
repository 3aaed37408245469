/*
 * Reads and writes one boolean preference, lock_enabled, through PrefsHelper; it reads false until
 * set.
 */
package com.velverex;

/**
 * Stored lock setting of the settings screen.
 */
public final class LockManager {
    private static final String KEY_ENABLED = "lock_enabled";

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
