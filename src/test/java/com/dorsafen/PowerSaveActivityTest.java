package com.dorsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.app.service.ManagerService;
import com.jalretix.picker.DurationPickerActivity;
import com.velverex.BatteryConfig;
import com.velverex.BatteryStore;
import com.velverex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BatteryStore.getInstance().load();
        BatteryConfig.setConfigured(false);
        BatteryConfig.trackedActivities.clear();
        Robolectric.buildService(ManagerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private PowerSaveActivity open() {
        return Robolectric.buildActivity(PowerSaveActivity.class).setup().get();
    }

    @Test
    public void batteryChangedUpdatesTheGauge() {
        PowerSaveActivity activity = open();
        assertTrue(BatteryConfig.trackedActivities.contains(PowerSaveActivity.class.getSimpleName()));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57", ((TextView) activity.findViewById(R.id.battery_percent)).getText().toString());
        assertEquals("31" + activity.getString(R.string.temperature_unit),
                ((TextView) activity.findViewById(R.id.battery_info)).getText().toString());
    }

    @Test
    public void toggleAppliesTheProfileChosenInThePicker() throws Exception {
        PowerSaveActivity activity = open();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        activity.findViewById(R.id.toggle_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(BatteryConfig.configured);

        int[] brightness = {190, 76, 25};
        boolean[] wifiOn = {true, false, false};
        for (int mode = 0; mode < 3; mode++) {
            activity.findViewById(R.id.settings_button).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(DurationPickerActivity.class.getName(), picker.getComponent().getClassName());
            shadowOf(activity).receiveResult(picker, 10086,
                    new Intent().putExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, mode));
            wifi.setWifiEnabled(!wifiOn[mode]);
            bluetooth.enable();

            activity.findViewById(R.id.toggle_button).performClick();
            assertEquals(brightness[mode], Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
            assertEquals(wifiOn[mode], wifi.isWifiEnabled());
            assertFalse(bluetooth.isEnabled());
            assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation"));
            assertEquals(activity.getString(R.string.stop_saving),
                    ((TextView) activity.findViewById(R.id.toggle_button)).getText().toString());
            activity.findViewById(R.id.toggle_button).performClick();
        }
        assertEquals(activity.getResources().getStringArray(R.array.mode_names)[2],
                ((TextView) activity.findViewById(R.id.mode_label)).getText().toString());
    }

    @Test
    public void openCounterStartsAgainOnANewDay() {
        app.getSharedPreferences("battery_store", 0).edit().putString("saved_date", "2000-01-01").putInt("count", 5).commit();
        open();
        assertEquals(1, BatteryStore.getInstance().getDailyCount());
        open();
        BatteryStore.getInstance().load();
        assertEquals(2, BatteryStore.getInstance().getDailyCount());
    }
}
