/*
 * Checks that each of BatteryActionService's eight static start helpers queues an explicit intent
 * to the service. Each intent's action is the package name followed by the matching Constants
 * action. Running the service with that intent must leave a state that loadState can read. Started
 * intents come out in the order they were started, so the actions array must list them in the same
 * order as the calls.
 */
package com.calvetec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velverex.Constants;
import com.velverex.SettingsData;
import com.velverex.StatusBarMonitor;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryActionServiceTest {

    @Test
    public void eachActionBringsItsStateToStatusBarMonitor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The monitor is a process-wide singleton: the one the application started may hold an
        // earlier test's application.
        Field monitor = StatusBarMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        // Nulling the static instance field makes the next use of StatusBarMonitor create a fresh
        // monitor bound to this test's application.
        monitor.set(null, null);
        // Emptying the started-service queue makes the first getNextStartedService below return
        // the sync intent, not one queued earlier.
        shadowOf(app).clearStartedServices();
        SettingsData state = new SettingsData();
        BatteryActionService.startSyncService(app, state, false);
        BatteryActionService.startLowService(app, state, false);
        BatteryActionService.startPlugService(app, state, false);
        BatteryActionService.startChargeService(app, state, false);
        BatteryActionService.startScreenService(app, state, false);
        // Only the action and the target class are checked below, so the boolean passed to each
        // helper does not affect the assertions.
        BatteryActionService.startBootService(app, state, true);
        BatteryActionService.startUnplugService(app, state, false);
        BatteryActionService.startWakeService(app, state, true);
        String[] actions = {Constants.ACTION_SYNC, Constants.ACTION_LOW, Constants.ACTION_PLUG, Constants.ACTION_CHARGE,
                Constants.ACTION_SCREEN, Constants.ACTION_BOOT, Constants.ACTION_UNPLUG, Constants.ACTION_WAKE};

        for (String action : actions) {
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(BatteryActionService.class.getName(), intent.getComponent().getClassName());
            assertEquals(app.getPackageName() + action, intent.getAction());
            // The swipe_lists preferences are wiped each round, and the monitor is confirmed to
            // have no settings. A non-null state after startCommand therefore comes from this
            // action alone, not from an earlier round.
            app.getSharedPreferences("swipe_lists", 0).edit().clear().commit();
            assertNull(StatusBarMonitor.loadSettings(app));
            // startCommand(0, 1) delivers the intent with flags 0 and start id 1, and runs
            // onStartCommand directly on the test thread.
            Robolectric.buildService(BatteryActionService.class, intent).create().startCommand(0, 1);
            // The action is passed as the assertion message, so a failure names the action that
            // left no state.
            assertNotNull(action, BatteryActionService.loadState(app));
        }
    }
}
