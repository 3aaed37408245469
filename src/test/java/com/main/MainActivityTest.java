/*
 * Checks MainActivity as the launcher entry: its list of seven daily traffic rows with today
 * first, built from two TrafficMonitor samples, and its dialog button. It also checks the speed
 * overlay that SpeedWindow shows while the screen is paused and that TrafficMonitor's speed
 * updates feed. TrafficMonitor's private sampling methods are called by reflection, so samples
 * happen at fixed points rather than on a timer. ShadowTrafficStats sets the byte counters the
 * monitor reads.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velverex.R;
import com.velverex.TrafficResources;
import com.velverex.SpeedWindow;
import com.velverex.ToggleManager;
import com.velverex.TrafficMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Calls the named no-argument private method on the TrafficMonitor singleton.
     */
    private static void invoke(String name) throws Exception {
        Method method = TrafficMonitor.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(TrafficMonitor.getInstance());
    }

    @Test
    public void launcherListsTheWeekTodayFirstAndOpensTheDialog() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        TrafficMonitor.getInstance().init(app);
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setMobileRxBytes(0);
        invoke("saveTrafficStats");
        // The two samples differ by 2048 received bytes, which today's row shows as "2.00 KB"
        // (2048 / 1024).
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048);
        invoke("saveTrafficStats");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(TrafficResources.ViewIds.recyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        // RecyclerView creates its child views only on layout. Measuring and laying out at 1080 by
        // 4000 makes child 0 exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView date = (TextView) list.getChildAt(0).findViewById(R.id.traffic_date);
        TextView total = (TextView) list.getChildAt(0).findViewById(R.id.traffic_total);
        // The first row carries today's date in year-month-day form, so the week is listed today
        // first.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        assertEquals(activity.getString(R.string.traffic_total, "2.00 KB"), total.getText().toString());

        activity.findViewById(TrafficResources.ViewIds.dialogButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The host reports per-app counters, so TrafficMonitor measures the device-wide ones. */
    @Implements(TrafficStats.class)
    public static class UidStatsSupported extends ShadowTrafficStats {
        /**
         * Under this shadow, every uid reports 0 received bytes.
         */
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 0;
        }
    }

    @Test
    @Config(shadows = UidStatsSupported.class)
    public void leavingTheScreenShowsTheSpeedOverlayFedByTheMonitor() throws Exception {
        // The overlay feature is turned on and overlay permission is granted before the activity
        // starts and is paused.
        ToggleManager.setEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowTrafficStats.setTotalRxBytes(1000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        // Stopping the monitor's own schedule leaves updateSpeed to run only when the test calls
        // it below.
        TrafficMonitor.getInstance().stop();
        assertTrue(SpeedWindow.isShowing());
        // Before the counter changes, the overlay reads "0 KB/S".
        assertEquals("0 KB/S", overlayText());

        // The sleep lets time pass between samples. 10,000,000 more bytes must give a figure that
        // ends in " MB/S".
        ShadowTrafficStats.setTotalRxBytes(1000 + 10000000);
        Thread.sleep(100);
        invoke("updateSpeed");
        // Idling runs anything updateSpeed posted to the main looper before the overlay text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlayText(), overlayText().endsWith(" MB/S"));

        // Resuming the screen removes the overlay.
        controller.resume();
        assertFalse(SpeedWindow.isShowing());
    }

    /**
     * floatView is a static field, read with a null receiver.
     */
    private String overlayText() throws Exception {
        java.lang.reflect.Field field = SpeedWindow.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return ((TextView) field.get(null)).getText().toString();
    }
}
