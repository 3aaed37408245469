/*
 * Decides whether something may be shown again, using SharedPreferences to store the last shown
 * time and a same-day show count. isShowable requires both a minimum interval since the last show
 * and a count below the daily maximum. recordShownAt updates both values in one edit.
 */
package com.velverex;

import android.content.SharedPreferences;

public class FrequencyCap
{
    final SharedPreferences prefs;
    final String key;
    final long intervalMillis;

    final String countKey;
    final int maxCount;

    public FrequencyCap(SharedPreferences p, String key, long intervalMillis, String shownCountKey, int maxShownPerDay)
    {
        this(p, key, intervalMillis, shownCountKey, maxShownPerDay, false);
    }

    public FrequencyCap(SharedPreferences p, String key, long intervalMillis, String shownCountKey, int maxShownPerDay, boolean seedShownTime)
    {
        if (p == null || key == null)
            throw new NullPointerException();

        this.prefs = p;
        this.key = key;
        this.intervalMillis = intervalMillis;
        this.countKey = shownCountKey;
        this.maxCount = maxShownPerDay;

        // Seeding stores the current time as the last show only when none is stored yet, so the
        // first show must wait a full interval.
        if (seedShownTime && !prefs.contains(this.key)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(this.key, System.currentTimeMillis());
            edit.apply();
        }
    }

    public long getLastShownTime()
    {
        return prefs.getLong(key, 0);
    }

    public void recordShownAt(long time)
    {
        long prev = getLastShownTime();

        int prevCount = getShownCount();

        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, time);
        // The count restarts at 1 when the new time falls on a different day from the previous
        // show, as judged by DateUtil.isSameDay.
        edit.putInt(countKey, DateUtil.isSameDay(time, prev) ? prevCount + 1 : 1);
        edit.apply();
    }

    public boolean isShowable()
    {
        long now = System.currentTimeMillis();

        return isIntervalElapsed(now) && isBelowLimit(now);
    }

    public boolean isIntervalElapsed(long now)
    {
        // The test is strict. With an interval of 60000 and the last show at 0, time 60000 is
        // still blocked and 60001 is allowed. Never shown reads as last time 0.
        return (now - getLastShownTime() > intervalMillis);
    }

    public int getShownCount()
    {
        return prefs.getInt(countKey, 0);
    }

    public void recordShownNow()
    {
        recordShownAt(System.currentTimeMillis());
    }

    public boolean isBelowLimit(long now)
    {
        int count = 0;

        // A count left from an earlier day is ignored, so the limit renews each day without any
        // reset being written.
        if (DateUtil.isSameDay(now, getLastShownTime()))
            count = getShownCount();

        return count < maxCount;
    }
}
