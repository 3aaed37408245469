/*
 * Remembers when the splash screen last ran, as a millisecond timestamp stored in shared
 * preferences through PrefsHelper.
 */
package com.velverex;

/**
 * The splash screen's last visit time.
 */
public class PrefsStore {
    private static final String KEY_LAST_SYNC = "splash_last_sync";
    private static PrefsStore instance;

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    /**
     * Zero means no time has been stored yet, so the current time minus this value is very large
     * on the first launch.
     */
    public long getLastSyncTime() {
        return PrefsHelper.getLong(KEY_LAST_SYNC, 0);
    }

    /**
     * Stores the current time.
     */
    public void setLastSyncTime() {
        PrefsHelper.putLong(KEY_LAST_SYNC, System.currentTimeMillis());
    }
}
