/*
 * A singleton, created on first access, that holds a day string and a count loaded from
 * preferences. The setters change only memory, and save writes both values back.
 */
package com.velverex;

/**
 * How often the loading screen was shown on the stored day.
 */
public class DailyCounter {
    private static final String KEY_DAY = "daily_counter_day";
    private static final String KEY_COUNT = "daily_counter_count";
    private static DailyCounter instance;

    private String day;
    private int count;

    public static synchronized DailyCounter getInstance() {
        if (instance == null) {
            instance = new DailyCounter();
            // These defaults apply when nothing has been saved yet.
            instance.day = PrefsHelper.getString(KEY_DAY, "");
            instance.count = PrefsHelper.getInt(KEY_COUNT, 0);
        }
        return instance;
    }

    public String getDay() {
        return day;
    }

    /**
     * Makes today the stored day.
     */
    public void updateDay() {
        // The count stays as it is, so a caller starting a new day must reset it too.
        day = DateUtil.today();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void save() {
        PrefsHelper.putString(KEY_DAY, day);
        PrefsHelper.putInt(KEY_COUNT, count);
    }
}
