/*
 * Checks how TrafficMonitor turns cumulative receive counters into daily and total byte counts
 * kept in shared preferences. Each sample sets the Robolectric TrafficStats shadow to the given
 * totals and calls the private saveTrafficStats by reflection, so the tests drive the monitor one
 * sample at a time. The tests cover the rise between samples, counters that restart after a
 * reboot, and the move to a new day's record with seven records kept.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorTest {
    private static final long DAY = 86400000L;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private TrafficMonitor monitor;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The monitor is a shared instance, and init is called with the application before every
        // test.
        monitor = TrafficMonitor.getInstance();
        monitor.init(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(OpaqueStrings.prefsFileName, 0);
    }

    /**
     * The values are cumulative, like the device counters; the monitor adds only the rise since
     * the previous sample.
     */
    private void sample(int totalRx, int mobileRx) throws Exception {
        ShadowTrafficStats.setTotalRxBytes(totalRx);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        Method save = TrafficMonitor.class.getDeclaredMethod("saveTrafficStats");
        save.setAccessible(true);
        save.invoke(monitor);
    }

    @Test
    public void countsOnlyNewBytesIntoTheDayAndTheTotals() throws Exception {
        // The first sample only sets the baseline: the later rises are 2000 + 1000 = 3000 in total
        // and 600 + 0 = 600 mobile, so the first 1000 and 400 bytes are not counted.
        sample(1000, 400);
        sample(3000, 1000);
        sample(4000, 1000);
        assertEquals(3000, prefs.getLong(OpaqueStrings.dailyRxKey, -1));
        assertEquals(600, prefs.getLong(OpaqueStrings.dailyMobileKey, -1));
        assertEquals(3000, prefs.getLong(OpaqueStrings.totalRxKey, -1));
        assertEquals(600, prefs.getLong(OpaqueStrings.totalMobileKey, -1));

        // getWeekRecords lists today first, and wifi is total minus mobile: 3000 - 600 = 2400.
        TrafficRecord today = monitor.getWeekRecords(RuntimeEnvironment.getApplication()).get(0);
        assertEquals(day.format(new Date()), today.getDate());
        assertEquals(3000, today.getTotalBytes());
        assertEquals(600, today.getMobileBytes());
        assertEquals(2400, today.getWifiBytes());
    }

    @Test
    public void afterARebootTheCountersStartFromZero() throws Exception {
        sample(5000, 2000);
        sample(6000, 2500);
        // The counters restarted with the device, which booted at another time.
        prefs.edit().putString(OpaqueStrings.lastDateKey, "2000-01-01 00:00:00").commit();
        // Because the stored date was changed, the lower reading counts in full as a fresh start:
        // 1000 from the earlier samples plus 700 gives 1700, and 500 + 300 gives 800 mobile.
        sample(700, 300);
        assertEquals(1700, prefs.getLong(OpaqueStrings.dailyRxKey, -1));
        assertEquals(800, prefs.getLong(OpaqueStrings.dailyMobileKey, -1));
        assertEquals(1700, prefs.getLong(OpaqueStrings.totalRxKey, -1));
    }

    @Test
    public void aNewDayStartsItsOwnRecordAndTheWeekKeepsSeven() throws Exception {
        sample(1000, 0);
        sample(1500, 100);
        // Seven earlier days of records, the last sample taken yesterday.
        RecordList list = ThriftStore.fromJsonString(prefs.getString(OpaqueStrings.recordsKey, ""), RecordList.class);
        long now = System.currentTimeMillis();
        list.getRecords().clear();
        for (int i = 1; i <= 7; i++) {
            TrafficRecord record = new TrafficRecord();
            record.setDate(day.format(new Date(now - i * DAY)));
            record.setTotalBytes(i * 100);
            list.getRecords().add(record);
        }
        // A last sample time one day back makes the next sample fall on a new day.
        prefs.edit().putString(OpaqueStrings.recordsKey, ThriftStore.toJsonString(list))
                .putLong(OpaqueStrings.lastSampleTimeKey, now - DAY).commit();

        // The rise from 1500 to 1800 is 300, and it becomes the whole of the new day's count
        // because the daily counter restarts.
        sample(1800, 100);
        assertEquals(300, prefs.getLong(OpaqueStrings.dailyRxKey, -1));
        RecordList stored = ThriftStore.fromJsonString(prefs.getString(OpaqueStrings.recordsKey, ""), RecordList.class);
        // Today's record joins the seven earlier ones, and only seven are kept: today comes first
        // and the oldest, 700 bytes, is dropped.
        assertEquals(7, stored.getRecords().size());
        assertEquals(day.format(new Date(now)), stored.getRecords().get(0).getDate());

        List<TrafficRecord> week = monitor.getWeekRecords(RuntimeEnvironment.getApplication());
        assertEquals(7, week.size());
        // Index 1 is yesterday with 100 bytes and index 6 is six days back with 600.
        assertEquals(300, week.get(0).getTotalBytes());
        assertEquals(100, week.get(1).getTotalBytes());
        assertEquals(600, week.get(6).getTotalBytes());
        assertEquals(day.format(new Date(now - 6 * DAY)), week.get(6).getDate());
    }
}
