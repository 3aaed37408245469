/*
 * Checks that a show count kept in shared preferences stops further shows once it reaches its
 * limit within a day, and allows them again a day later.
 */
package com.velverex;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {

    @Test
    public void dailyCapStopsShowsUntilTheNextDay() {
        final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cap", 0);
        final FrequencyCap cap = new FrequencyCap(prefs, "shown_at", 0, "shown_count", 2);
        final long now = System.currentTimeMillis();

        cap.recordShownAt(now);
        assertTrue(cap.isBelowLimit(now));
        cap.recordShownAt(now);
        assertFalse(cap.isBelowLimit(now));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms later, the two shows already recorded no longer
        // count against the limit.
        assertTrue(cap.isBelowLimit(now + 24 * 60 * 60 * 1000L));

        // One show on the new day stays below the limit, so the count starts again for each day.
        cap.recordShownAt(now + 24 * 60 * 60 * 1000L);
        assertTrue(cap.isBelowLimit(now + 24 * 60 * 60 * 1000L));
    }
}
