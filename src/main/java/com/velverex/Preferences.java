/*
 * Keeps three result-card values in shared preferences through PrefsHelper, behind a lazily
 * created singleton. Only the launch count can be read back through this class.
 */
package com.velverex;

/**
 * What the result card stores about its launches: the user id it was given, the last launch time
 * and the number of launches.
 */
public class Preferences {
    private static final String KEY_USER_ID = "result_user_id";
    private static final String KEY_TIME = "result_time";
    private static final String KEY_LAUNCH_COUNT = "result_launch_count";
    private static Preferences instance;

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public void setUserId(String userId) {
        PrefsHelper.putString(KEY_USER_ID, userId);
    }

    /**
     * Stores the current wall-clock time, in milliseconds since the epoch.
     */
    public void saveTime() {
        PrefsHelper.putLong(KEY_TIME, System.currentTimeMillis());
    }

    /**
     * Returns zero before any count has been stored. setLaunchCount overwrites the value, so
     * callers do any incrementing themselves.
     */
    public int getLaunchCount() {
        return PrefsHelper.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        PrefsHelper.putInt(KEY_LAUNCH_COUNT, count);
    }
}
