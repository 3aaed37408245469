/*
 * Singleton over one SharedPreferences file, named by Constants.keystoreName, holding the
 * pattern-lock flags and the saved pattern. Each getter reads the file anew, and each setter
 * writes one key.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;

import io.virtualapp.Constants;

/**
 * Pattern-lock state, kept in the lock preferences under the keys of {@link Constants}. "Active"
 * means the lock was opened; the screen receiver clears it.
 */
public class LockStateManager {
    private static final String KEY_PATH_ENABLED = "lock_path_enable";
    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot make
     * two instances.
     */
    private static LockStateManager instance;

    public static synchronized LockStateManager getInstance() {
        if (instance == null) {
            instance = new LockStateManager();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        // Fetched on every call, so AppContextHolder must already have a context before any method
        // here runs.
        return AppContextHolder.getContext().getSharedPreferences(Constants.keystoreName, Context.MODE_PRIVATE);
    }

    public boolean isActive() {
        return getPrefs().getBoolean(Constants.lockOpenState, false);
    }

    public void setActive(boolean active) {
        // apply writes to disk later, but the new value is visible to the next read at once.
        getPrefs().edit().putBoolean(Constants.lockOpenState, active).apply();
    }

    public boolean isLockEnabled() {
        return getPrefs().getBoolean(Constants.lockPatternEnable, false);
    }

    public void setLockEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(Constants.lockPatternEnable, enabled).apply();
    }

    public String getPattern() {
        return getPrefs().getString(Constants.lockPwd, null);
    }

    public void setPattern(String pattern) {
        getPrefs().edit().putString(Constants.lockPwd, pattern).apply();
    }

    public void setPatternSaved(boolean saved) {
        getPrefs().edit().putBoolean(Constants.lockStatue, saved).apply();
    }

    public void clearPattern() {
        // Removes the pattern and the saved flag together but leaves the lock-enabled flag as it
        // is.
        getPrefs().edit().remove(Constants.lockPwd).remove(Constants.lockStatue).apply();
    }

    public boolean isPathEnabled() {
        // The path and feedback flags default to true when never written; the others default to
        // false, and getPattern gives null.
        return getPrefs().getBoolean(KEY_PATH_ENABLED, true);
    }

    public boolean isFeedbackEnabled() {
        return getPrefs().getBoolean(Constants.lockVibrate, true);
    }
}
