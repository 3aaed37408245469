/*
 * Exercises PowerSaveActivity and its battery views: battery broadcasts filling the gauge, the
 * toggle applying one of three saving profiles picked in DurationPickerActivity, BatteryStore's
 * per-day open counter, and the view animations. setUp reloads BatteryStore and resets
 * BatteryConfig's static state, because tests share those statics. It also runs the ManagerService
 * intent the application queued. Private animator and gradient fields are read by reflection to
 * check state the views do not expose. The helpers draw a view into a 1000 by 200 bitmap and move
 * the main looper clock.
 */
package com.dorsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.app.service.ManagerService;
import com.jalretix.picker.DurationPickerActivity;
import com.velverex.BatteryConfig;
import com.velverex.BatteryStore;
import com.velverex.R;
import com.zy.bat.view.ChargeBarView;
import com.zy.bat.view.BatteryWaveView;
import com.zy.bat.view.MonitorCircleView;
import com.zy.bat.view.MonitorSwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BatteryStore.getInstance().load();
        BatteryConfig.setConfigured(false);
        BatteryConfig.trackedActivities.clear();
        // Takes the service intent the application queued at start-up and runs it through create
        // and startCommand, so ManagerService has handled its start before any activity opens.
        Robolectric.buildService(ManagerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private PowerSaveActivity open() {
        return Robolectric.buildActivity(PowerSaveActivity.class).setup().get();
    }

    @Test
    public void batteryChangedUpdatesTheGauge() {
        PowerSaveActivity activity = open();
        // Opening the activity adds its simple class name to trackedActivities.
        assertTrue(BatteryConfig.trackedActivities.contains(PowerSaveActivity.class.getSimpleName()));
        // Level 57 shows as "57". Temperature 312 shows as "31" plus the unit, so the extra is
        // divided by ten and truncated.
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

        // The first toggle with configured false opens a confirm dialog, and confirming sets
        // configured. Toggle clicks inside the loop then start saving without a dialog.
        activity.findViewById(R.id.toggle_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(BatteryConfig.configured);

        // Expected values per mode index: mode 0 gives brightness 190 with Wi-Fi on, mode 1 gives
        // 76, and mode 2 gives 25, both with Wi-Fi off. Every mode turns Bluetooth and
        // auto-rotation off.
        int[] brightness = {190, 76, 25};
        boolean[] wifiOn = {true, false, false};
        for (int mode = 0; mode < 3; mode++) {
            activity.findViewById(R.id.settings_button).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(DurationPickerActivity.class.getName(), picker.getComponent().getClassName());
            // Hands back the picker's result with request code 10086 and the chosen index, as the
            // picker itself returns it.
            shadowOf(activity).receiveResult(picker, 10086,
                    new Intent().putExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, mode));
            // Wi-Fi is set to the opposite of the expected value and Bluetooth is switched on, so
            // the assertions prove that the toggle changed both.
            wifi.setWifiEnabled(!wifiOn[mode]);
            bluetooth.enable();

            activity.findViewById(R.id.toggle_button).performClick();
            assertEquals(brightness[mode], Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
            assertEquals(wifiOn[mode], wifi.isWifiEnabled());
            assertFalse(bluetooth.isEnabled());
            assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation"));
            assertEquals(activity.getString(R.string.stop_saving),
                    ((TextView) activity.findViewById(R.id.toggle_button)).getText().toString());
            // The second click stops saving, so the next round starts again from off.
            activity.findViewById(R.id.toggle_button).performClick();
        }
        // After the loop, the label shows the name of the last mode picked, index 2.
        assertEquals(activity.getResources().getStringArray(R.array.mode_names)[2],
                ((TextView) activity.findViewById(R.id.mode_label)).getText().toString());
    }

    @Test
    public void openCounterStartsAgainOnANewDay() {
        // A saved date long past with a count of 5 makes the first open a new day, so the count
        // restarts at 1 rather than going to 6.
        app.getSharedPreferences("battery_store", 0).edit().putString("saved_date", "2000-01-01").putInt("count", 5).commit();
        open();
        assertEquals(1, BatteryStore.getInstance().getDailyCount());
        open();
        // Reloading from preferences shows that the second open was saved, not only held in
        // memory.
        BatteryStore.getInstance().load();
        assertEquals(2, BatteryStore.getInstance().getDailyCount());
    }

    /**
     * getDeclaredField looks only at the view's exact class, not its superclasses, so the name
     * must be declared there.
     */
    private static Object field(View view, String name) throws Exception {
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    private static void draw(View view) {
        // Laying out at 1000 by 200 before drawing gives the view a real size, so drawing code
        // that depends on width and height runs with non-zero values.
        view.layout(0, 0, 1000, 200);
        view.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void batteryViewsBuiltInCodeDraw() {
        PowerSaveActivity activity = open();
        // Each view is built in code with only a context, and must draw without any layout
        // attributes.
        draw(new ChargeBarView(activity));
        draw(new BatteryWaveView(activity));
        draw(new MonitorCircleView(activity));
        draw(new MonitorSwitchView(activity));
    }

    @Test
    public void chargeBarTakesAChargeBeforeItsFirstDrawAndStopsWhenAsked() {
        PowerSaveActivity activity = open();
        ChargeBarView bar = new ChargeBarView(activity);
        // The charge is set and time passes before the bar has ever been drawn. The second bar
        // below is drawn first and then told to stop.
        bar.setChargePercent(0.5);
        idle(100);
        draw(bar);

        bar = new ChargeBarView(activity);
        bar.setChargePercent(0.5);
        draw(bar);
        bar.stopAnimations();
        draw(bar);
        idle(1000);
        // After stopAnimations and a further second, nothing has marked the bar for redrawing
        // again.
        assertFalse(bar.isDirty());
    }

    @Test
    public void switchHighlightCrossesTheCentredLabel() throws Exception {
        MonitorSwitchView label = new MonitorSwitchView(open());
        draw(label);
        label.startAnimation();
        float[] start = new float[9], end = new float[9];
        Matrix matrix = new Matrix();
        ((LinearGradient) field(label, "textGradient")).getLocalMatrix(matrix);
        matrix.getValues(start);
        idle(5000);
        ((LinearGradient) field(label, "textGradient")).getLocalMatrix(matrix);
        matrix.getValues(end);
        // 500 is the horizontal centre of the 1000-wide layout. The gradient's translation must
        // start at or left of it and be at or right of it five seconds later.
        assertTrue(start[Matrix.MTRANS_X] + " " + end[Matrix.MTRANS_X],
                start[Matrix.MTRANS_X] <= 500 && end[Matrix.MTRANS_X] >= 500);
    }

    @Test
    public void closingTheScreenStopsItsAnimations() throws Exception {
        // Configured is set beforehand, so the toggle click below starts saving without the
        // confirm dialog.
        BatteryConfig.setConfigured(true);
        ActivityController<PowerSaveActivity> controller = Robolectric.buildActivity(PowerSaveActivity.class).setup();
        // Laid out and the gauge's first run is over; returning to the screen starts it again.
        idle(1000);
        controller.pause().resume();
        PowerSaveActivity activity = controller.get();
        activity.findViewById(R.id.toggle_button).performClick();
        View circle = activity.findViewById(R.id.battery_circle);
        View label = activity.findViewById(R.id.switch_view);
        assertTrue(((ValueAnimator) field(circle, "waveAnimator")).isRunning());
        assertTrue(((ValueAnimator) field(label, "animator")).isRunning());

        // Going through pause, stop and destroy must stop both circle animators and the label's
        // animator.
        controller.pause().stop().destroy();
        assertFalse(((ValueAnimator) field(circle, "waveAnimator")).isRunning());
        assertFalse(((ValueAnimator) field(circle, "rotateAnimator")).isRunning());
        assertFalse(((ValueAnimator) field(label, "animator")).isRunning());
    }
}
