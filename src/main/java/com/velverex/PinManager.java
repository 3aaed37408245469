/*
 * Reads and writes one boolean pin setting through PrefsHelper, behind a lazily created singleton.
 */
package com.velverex;

/**
 * Stored "pin" setting of the settings screen.
 */
public class PinManager {
    private static final String KEY_ENABLED = "pin_enabled";
    private static PinManager instance;

    public static synchronized PinManager getInstance() {
        if (instance == null) {
            instance = new PinManager();
        }
        return instance;
    }

    /**
     * Returns false until setEnabled has stored a value.
     */
    public boolean isEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
