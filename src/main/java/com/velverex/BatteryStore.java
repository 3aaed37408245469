/*
 * Lazily created singleton that loads its fields from a private SharedPreferences file once and
 * keeps them in memory. Getters read the cached fields, while most setters update their field and
 * write that one key asynchronously with apply. The connect, disconnect and full-charge time
 * setters and the disconnect level setter only write to preferences and have no cached field or
 * getter. AppContextHolder must hold a context before the first getInstance, because the
 * constructor reads preferences.
 */
package com.velverex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted battery state and the battery screen's launch accounting. Each setter writes through
 * to the preferences; save() also stamps today's date, so getDailyCount() counts only the launches
 * of the day the counter was last reset.
 */
public class BatteryStore {
    private static final String PREFS_NAME = "battery_store";
    private static final String KEY_SAVED_DATE = "saved_date";
    private static final String KEY_COUNT = "count";
    private static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";
    private static final String KEY_CHARGING = "charging";
    private static final String KEY_BATTERY_LEVEL = "battery_level";
    private static final String KEY_FULL_CHARGE_TIME = "full_charge_time";
    private static final String KEY_CONNECT_TIME = "connect_time";
    private static final String KEY_DISCONNECT_TIME = "disconnect_time";
    private static final String KEY_DISCONNECT_LEVEL = "disconnect_level";
    private static final String KEY_DRAIN_RATE = "drain_rate";

    /**
     * Created on the first getInstance call; the class lock guards only that creation, not the
     * fields.
     */
    private static BatteryStore instance;

    private String savedDate;
    private int count;
    private long lastLaunchTime;
    private boolean charging;
    private float batteryLevel;
    private float drainRate;

    private BatteryStore() {
        load();
    }

    public static synchronized BatteryStore getInstance() {
        if (instance == null) {
            instance = new BatteryStore();
        }
        return instance;
    }

    /**
     * Fetched on every call rather than cached; the framework returns the same instance for the
     * same name within a process.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Public so callers can re-read the preferences; every cached field is replaced by its stored
     * value.
     */
    public void load() {
        SharedPreferences p = prefs();
        savedDate = p.getString(KEY_SAVED_DATE, "");
        count = p.getInt(KEY_COUNT, 0);
        lastLaunchTime = p.getLong(KEY_LAST_LAUNCH_TIME, 0);
        // Reflects the last setCharging call, not the live battery state.
        charging = p.getBoolean(KEY_CHARGING, false);
        batteryLevel = p.getFloat(KEY_BATTERY_LEVEL, 0);
        drainRate = p.getFloat(KEY_DRAIN_RATE, 0);
    }

    public void save() {
        // The stamped date and the count are written together in one edit.
        savedDate = DeviceUtils.getTodayDate();
        prefs().edit()
                .putString(KEY_SAVED_DATE, savedDate)
                .putInt(KEY_COUNT, count)
                .apply();
    }

    public String getSavedDate() {
        return savedDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Writes the count but not the date, so a count set without save is still judged against
        // the last saved date.
        prefs().edit().putInt(KEY_COUNT, count).apply();
    }

    /**
     * The counter of the saved day; a counter left from an earlier day counts as 0.
     */
    public int getDailyCount() {
        // Example: with save run yesterday and count at 3, this returns 0 today while getCount
        // still returns 3, until save stamps today's date.
        return DeviceUtils.getTodayDate().equals(savedDate) ? count : 0;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void setLastLaunchTime(long time) {
        this.lastLaunchTime = time;
        prefs().edit().putLong(KEY_LAST_LAUNCH_TIME, time).apply();
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        prefs().edit().putBoolean(KEY_CHARGING, charging).apply();
    }

    /**
     * True once the device has reported a battery level.
     */
    public boolean isOnBattery() {
        // Any positive stored level counts; the default of 0 from a fresh store, or a stored 0,
        // reads as not on battery.
        return batteryLevel > 0;
    }

    public void setBatteryLevel(float level) {
        this.batteryLevel = level;
        prefs().edit().putFloat(KEY_BATTERY_LEVEL, level).apply();
    }

    public void setLastFullChargeTime(String time) {
        prefs().edit().putString(KEY_FULL_CHARGE_TIME, time).apply();
    }

    public void setLastConnectTime(String time) {
        prefs().edit().putString(KEY_CONNECT_TIME, time).apply();
    }

    public void setLastDisconnectTime(long time) {
        prefs().edit().putLong(KEY_DISCONNECT_TIME, time).apply();
    }

    public void setLastDisconnectLevel(float level) {
        prefs().edit().putFloat(KEY_DISCONNECT_LEVEL, level).apply();
    }

    /**
     * Returns the cached float drain rate widened to double.
     */
    public double getLastDrainRate() {
        return drainRate;
    }

    public void setDrainRate(float rate) {
        this.drainRate = rate;
        prefs().edit().putFloat(KEY_DRAIN_RATE, rate).apply();
    }
}
