package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.app.service.ManagerService;
import com.dorsafen.PowerSaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {
    private Application app;
    private AlertSettings settings;
    private Intent appService;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BatteryStore.getInstance().load();
        BatteryConfig.trackedActivities.clear();
        settings = BatteryConfig.getAlertSettings();
        settings.setEnabled(true);
        settings.setMinIntervalMinutes(30);
        settings.setMaxDailyCount(3);
        // The application's start asks for the battery service, which registers the receiver.
        appService = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ManagerService.class, appService).create().startCommand(0, 1);
    }

    static Intent battery(int level, int tenthsOfDegree, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void batteryChangedStoresLevelTemperatureAndCharging() {
        assertEquals(ManagerService.class.getName(), appService.getComponent().getClassName());
        broadcast(battery(57, 312, BatteryManager.BATTERY_PLUGGED_AC));
        BatteryReceiver receiver = ManagerService.getBatteryReceiver();
        assertEquals(57, receiver.getLevel(), 0);
        assertEquals(31, receiver.getTemperature(), 0);
        assertTrue(BatteryStore.getInstance().isCharging());

        broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        broadcast(battery(56, 300, 0));
        assertFalse(BatteryStore.getInstance().isCharging());
    }

    @Test
    public void aSecondStartLeavesOnlyTheNewReceiverRegistered() {
        BatteryReceiver first = ManagerService.getBatteryReceiver();
        Robolectric.buildService(ManagerService.class, appService).create().startCommand(0, 2);
        broadcast(battery(57, 312, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(0, first.getLevel(), 0);
        assertEquals(57, ManagerService.getBatteryReceiver().getLevel(), 0);
    }

    @Test
    public void powerConnectedLaunchesTheScreenOnceWithinTheInterval() {
        broadcast(battery(40, 300, BatteryManager.BATTERY_PLUGGED_AC));
        Intent started = broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(PowerSaveActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(broadcast(new Intent(Intent.ACTION_POWER_CONNECTED)));
    }

    @Test
    public void aDayOpensTheScreenAtMostTheMaximum() {
        app.getSharedPreferences("battery_store", 0).edit().putString("saved_date", "2000-01-01").commit();
        BatteryStore.getInstance().load();
        settings.setMinIntervalMinutes(-1);
        broadcast(battery(40, 300, BatteryManager.BATTERY_PLUGGED_AC));
        int opened = 0;
        for (int i = 0; i < 5; i++) {
            String action = i % 2 == 0 ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED;
            Intent started = broadcast(new Intent(action));
            if (started != null) {
                opened++;
                Robolectric.buildActivity(PowerSaveActivity.class, started).setup().destroy();
            }
        }
        assertEquals(3, opened);
    }

    @Test
    public void eachFailingGateKeepsTheScreenClosed() {
        broadcast(battery(40, 300, BatteryManager.BATTERY_PLUGGED_AC));
        BatteryStore store = BatteryStore.getInstance();

        store.setCount(4);
        store.save();
        assertNull(broadcast(new Intent(Intent.ACTION_POWER_CONNECTED)));
        store.setCount(0);

        settings.setEnabled(false);
        assertNull(broadcast(new Intent(Intent.ACTION_POWER_CONNECTED)));
        settings.setEnabled(true);

        BatteryConfig.trackedActivities.add(PowerSaveActivity.class.getSimpleName());
        assertNull(broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED)));
        BatteryConfig.trackedActivities.clear();

        assertEquals(PowerSaveActivity.class.getName(),
                broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED)).getComponent().getClassName());
    }
}
