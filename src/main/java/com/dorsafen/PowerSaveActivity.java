/*
 * Shows the battery level and temperature and runs one of three saving profiles that write system
 * settings, switch radios and call hidden service methods through reflection. onCreate sets the
 * content view before initViews binds the views, then logs whether an ad is pending, bumps a
 * per-day open counter and loads an ad. The toggle button first requires BatteryConfig.configured,
 * set from the confirm dialog. After that, each press alternately applies the profile picked by
 * modeIndex and returns the screen to idle. Readings come from a shared BatteryReceiver that takes
 * this activity as its listener in onResume.
 */
package com.dorsafen;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretix.picker.DurationPickerActivity;
import com.velverex.AdManager;
import com.velverex.AppContextHolder;
import com.velverex.PowerSaveStrings;
import com.velverex.BaseActivity;
import com.velverex.BatteryConfig;
import com.velverex.BatteryReceiver;
import com.velverex.BatteryStore;
import com.velverex.DeviceUtils;
import com.velverex.ErrorReporter;
import com.velverex.PopupDialog;
import com.velverex.R;
import com.app.service.ManagerService;
import com.zy.bat.view.MonitorCircleView;
import com.zy.bat.view.MonitorSwitchView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class PowerSaveActivity extends BaseActivity
        implements View.OnClickListener, BatteryReceiver.BatteryListener {

    private RelativeLayout rootLayout;
    private TextView batteryPercentText;
    private MonitorCircleView batteryCircle;
    private TextView batteryInfoText;
    private Button toggleButton;
    private View settingsButton;
    private ImageView modeIcon;
    private ImageView shortcutIcon;
    private TextView modeLabel;
    private MonitorSwitchView switchView;
    /**
     * Set false when a profile starts, and true again by the stop press, by onPowerDisconnected
     * and by initViews.
     */
    private boolean isIdle;
    /**
     * Icons for modeIndex 0, 1 and 2; the same index selects the name in the mode_names string
     * array.
     */
    private int[] modeIcons;
    private int modeIndex;
    private int lastMode;
    private PopupDialog popupDialog;
    private View popupDialogView;
    private TextView dialogPositiveText;
    private TextView dialogNegativeText;
    private PopupWindow modePopup;
    private LinearLayout popupContent;
    private PopupDialog confirmDialog;
    private View confirmDialogView;
    private TextView confirmButton;
    private TextView cancelButton;
    private BatteryReceiver batteryMonitor;
    private PowerManager powerManager;
    /**
     * Values on the 0–255 brightness scale.
     */
    private final int brightnessQuarter;
    private final int brightnessHalf;
    private final int brightnessLow;
    private final int brightnessMinimum;
    private final int brightnessThreeQuarters;
    /**
     * 255 and 0 are not written as levels: setBrightness turns them into a mode switch plus level
     * 63, and turns -1 into plain 63.
     */
    private final int brightnessAuto;
    private final int brightnessManual;
    private final int brightnessDefault;

    public PowerSaveActivity() {
        brightnessQuarter = 64;
        brightnessHalf = 127;
        brightnessLow = 76;
        brightnessMinimum = 25;
        brightnessThreeQuarters = 191;
        brightnessAuto = 255;
        brightnessManual = 0;
        brightnessDefault = -1;
    }


    // Calls a hidden int method on the PowerManager's internal service through reflection.
    private void setPowerSaveLevel(int level) {
        try {
            // Fetched lazily here; acquireWakeLock also assigns this field.
            if (this.powerManager == null) {
                this.powerManager = (PowerManager)this.getSystemService(POWER_SERVICE);
            }
            // Class.forName on the runtime class name yields the concrete class, and
            // getDeclaredField searches only that class, so the field must be declared there. Any
            // failure along this chain is reported, and the caller carries on.
            Field serviceField = Class.forName(this.powerManager.getClass().getName()).getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object serviceObj = serviceField.get(this.powerManager);
            Method setPowerLevelMethod = Class.forName(serviceObj.getClass().getName()).getDeclaredMethod(PowerSaveStrings.METHOD_SET_INT, new Class[] {Integer.TYPE});
            setPowerLevelMethod.setAccessible(true);
            setPowerLevelMethod.invoke(serviceObj, new Object[] {level});
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void   noopSetFlag(boolean value) {
    }

    /**
     * Writes 0 to accelerometer_rotation, then notifies observers of that setting's URI. Every
     * Throwable, including a SecurityException when writing settings is not permitted, is
     * swallowed without a report.
     */
    private void   disableAutoRotate() {
        try {
            ContentResolver cr = this.getContentResolver();
            Uri rotationUri = Settings.System.getUriFor("accelerometer_rotation");
            Settings.System.putInt(cr, "accelerometer_rotation", 0);
            cr.notifyChange(rotationUri, null);
        } catch (Throwable e) {
        }

    }

    /**
     * Requests a change only while Wi-Fi is off; only applyModeHigh calls it.
     */
    private void enableWifi() {
        WifiManager wifi = (WifiManager)this.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
    }


    /**
     * 25 matches no case in setBrightness, so 25 is written unchanged. The ringer stays normal,
     * and Wi-Fi, Bluetooth, auto-rotate and mobile data are all turned off.
     */
    private void applyExtremeSaveMode() {
        this.setBrightness(brightnessMinimum);
        this.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        this.disableWifi();
        this.setBluetooth(false);
        this.disableAutoRotate();
        this.setMobileData(false);
        this.noopSetFlag(true);
    }

    // Maps the chosen level to the brightness value actually written; 255 and 0 also switch the brightness mode.
    private void setBrightness(int level) {
        try {
            ContentResolver contentResolver = this.getContentResolver();
            // Worked mappings: 191 becomes 254, 127 becomes 190 and 64 becomes 126, while 76 and
            // 25 hit no case and pass through as they are. For 0 and 255 the mode write comes
            // first; if it throws, the catch skips both later writes.
            switch (level) {
                case -1:
                    level = 63;
                    break;
                case 0:
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    level = 63;
                    break;
                case 255:
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    level = 63;
                    break;

                case 191:
                    level = 254;
                    break;
                case 127:
                    level = 190;
                    break;
                case 64:
                    level = 126;
                    break;
            }

            // setPowerSaveLevel catches its own exceptions, so screen_brightness is still written
            // when the reflective call fails.
            this.setPowerSaveLevel(level);
            Settings.System.putInt(contentResolver, "screen_brightness", level);
        } catch (Throwable e) {
        }

    }

    // Calls a hidden boolean method on the ConnectivityManager's internal service through reflection.
    private void setMobileData(boolean enable) {
        try {
            // Same reflective pattern as setPowerSaveLevel, on the connectivity service. The high
            // and mid profiles pass true and the extreme one passes false.
            ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
            Field mServiceField = Class.forName(cm.getClass().getName()).getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object service = mServiceField.get(cm);
            Method setDataMethod = Class.forName(service.getClass().getName()).getDeclaredMethod(PowerSaveStrings.METHOD_SET_BOOLEAN, new Class[] {Boolean.TYPE});
            setDataMethod.setAccessible(true);
            setDataMethod.invoke(service, new Object[] {enable});
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Holds a screen-dim wake lock for 5000 ms, after which the Timer thread releases it. Each
     * call makes a new lock and a new Timer and replaces the powerManager field.
     */
    private void acquireWakeLock() {
     powerManager = (PowerManager)this.getSystemService(POWER_SERVICE);
     PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "tag");
     wl.acquire();
     Timer timer = new Timer();
     timer.schedule(new TimerTask() {
         @Override
         public void run() {
          wl.release();
         }
     }, 5000L);
 }


    /**
     * Must run after setContentView(). While isIdle is true, the next toggle press starts a
     * profile.
     */
    private void initViews() {
        this.isIdle = true;
        this.modeIcons = new int[]{R.drawable.ic_mode_high, R.drawable.ic_mode_mid, R.drawable.ic_mode_extreme};
        this.batteryCircle = this.findViewById(R.id.battery_circle);
        this.switchView = this.findViewById(R.id.switch_view);
        this.switchView.setVisibility(View.GONE);
        this.batteryPercentText = this.findViewById(R.id.battery_percent);
        this.batteryInfoText = this.findViewById(R.id.battery_info);
        this.modeLabel = this.findViewById(R.id.mode_label);
        this.modeIcon = this.findViewById(R.id.mode_icon);
        this.modeIcon.setVisibility(View.VISIBLE);
        this.shortcutIcon = this.findViewById(R.id.shortcut_icon);
        this.settingsButton = this.findViewById(R.id.settings_button);
        this.toggleButton = this.findViewById(R.id.toggle_button);
        this.rootLayout = this.findViewById(R.id.root_layout);
        // Inflated with no parent, so the popup's size comes from the PopupWindow arguments.
        View popupView = this.getLayoutInflater().inflate(R.layout.popup_mode, null);
        // Width 100 dp. The transparent background is what lets outside
        // touches dismiss the popup.
        this.modePopup = new PopupWindow(popupView, DeviceUtils.dpToPx(100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.modePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.modePopup.setTouchable(true);
        this.modePopup.setOutsideTouchable(true);
        this.popupContent = popupView.findViewById(R.id.popup_content);
        // Both dialogs are cancelable and not focusable; their content views are inflated once
        // here and reused on every show.
        this.popupDialog = new PopupDialog(this);
        this.popupDialog.setCancelable(true);
        this.popupDialog.setFocusable(false);
        this.popupDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_popup, null);
        this.dialogPositiveText = this.popupDialogView.findViewById(R.id.dialog_positive);
        this.dialogNegativeText = this.popupDialogView.findViewById(R.id.dialog_negative);
        this.confirmDialog = new PopupDialog(this);
        this.confirmDialog.setCancelable(true);
        this.confirmDialog.setFocusable(false);
        this.confirmDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        this.confirmButton = this.confirmDialogView.findViewById(R.id.confirm_button);
        this.cancelButton = this.confirmDialogView.findViewById(R.id.cancel_button);
        this.dialogPositiveText.setOnClickListener(this);
        this.dialogNegativeText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.popupContent.setOnClickListener(this);
        this.modeIcon.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.toggleButton.setOnClickListener(this);
        // onResume registers this activity on the monitor, and onPowerConnected reads from it
        // directly.
        this.batteryMonitor = ManagerService.getBatteryReceiver();

    }

    /**
     * Every profile passes RINGER_MODE_NORMAL.
     */
    private void setRingerMode(int mode) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setRingerMode(mode);


    }
    private void setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (enable) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }
    private void disableWifi() {
        WifiManager wifi = (WifiManager)this.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(false);
        }

    }

    /**
     * Brightness 127 is written as 190. Keeps mobile data and Wi-Fi on and turns Bluetooth and
     * auto-rotate off; this is the only profile that takes the timed wake lock.
     */
    private void applyModeHigh() {
        this.setBrightness(brightnessHalf);
        this.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        this.setBluetooth(false);
        this.disableAutoRotate();
        this.setMobileData(true);
        this.acquireWakeLock();
        this.noopSetFlag(false);
        this.enableWifi();
    }

    /**
     * Brightness 76 is written unchanged; Wi-Fi, Bluetooth and auto-rotate go off while mobile
     * data stays on.
     */
    private void applyModeMid() {
        this.setBrightness(brightnessLow);
        this.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        this.disableWifi();
        this.setBluetooth(false);
        this.disableAutoRotate();
        this.setMobileData(true);
        this.noopSetFlag(false);
    }
    /**
     * Resets the screen to idle just as the stop press in onClick does; like that press, it leaves
     * every setting written by a profile as it is.
     */
    @Override
    public void onPowerDisconnected() {
        this.isIdle = true;
        this.toggleButton.setText(R.string.start_saving);
        this.batteryCircle.setIsNeedOutCircle(false);
        this.switchView.setVisibility(View.GONE);
        this.switchView.stopAnimation();
    }

    /**
     * The result code, not the request code, is checked against 10086. The returned index, 0 when
     * the extra is absent, selects both the label in mode_names and the icon in modeIcons, so it
     * must lie in 0 to 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10086) {
            this.modeIndex = data.getIntExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, 0);
            this.modeLabel.setText(this.getResources().getStringArray(R.array.mode_names)[this.modeIndex]);
            this.shortcutIcon.setImageResource(this.modeIcons[this.modeIndex]);
            this.lastMode = this.modeIndex;
        }
    }

    @Override
    public void onClick(View v) {
        // Until BatteryConfig.configured is true (confirm_button sets it), the toggle only shows the
        // confirm dialog.
        if (v.getId() == R.id.toggle_button) {
            if (!BatteryConfig.configured) {
                this.confirmDialog.show(this.confirmDialogView);
                return;
            }

            // modeIndex 0 runs the high profile, 1 the mid one and any other value the extreme
            // one; the stop branch only resets the UI and isIdle.
            if (this.isIdle) {
                this.isIdle = false;
                if (this.modeIndex == 0) {
                    this.applyModeHigh();
                } else if (this.modeIndex == 1) {
                    this.applyModeMid();
                } else {
                    this.applyExtremeSaveMode();
                }

                this.toggleButton.setText(R.string.stop_saving);
                this.batteryCircle.setIsNeedOutCircle(true);
                this.switchView.setVisibility(View.VISIBLE);
                this.switchView.startAnimation();
            } else {
                this.isIdle = true;
                this.toggleButton.setText(R.string.start_saving);
                this.batteryCircle.setIsNeedOutCircle(false);
                this.switchView.setVisibility(View.GONE);
                this.switchView.stopAnimation();
            }
        } else if (v.getId() == R.id.settings_button) {
            // Sends the current index to the picker, whose answer arrives in onActivityResult.
            Intent intent = (new Intent(this, DurationPickerActivity.class)).putExtra(DurationPickerActivity.EXTRA_SELECTED_INDEX, this.modeIndex);
            this.startActivityForResult(intent, 10086);
        } else if (v.getId() == R.id.mode_icon) {
            int[] location = new int[]{0, 0};
            this.modeIcon.getLocationOnScreen(location);
            // The popup's right edge lands 3 dp inside the screen edge and its top 5 dp above the
            // icon's bottom. Example: with a screen width of 1080, where dpToPx gives 300 for 100
            // and 9 for 3, x is 1080 - 300 - 9 = 771. getWidth returns the 100 dp width set in
            // initViews.
            this.modePopup.showAtLocation(this.modeIcon, Gravity.NO_GRAVITY,
                    DeviceUtils.getScreenWidth() - this.modePopup.getWidth() - DeviceUtils.dpToPx(3.0F),
                    location[1] + this.modeIcon.getHeight() - DeviceUtils.dpToPx(5.0F));
        } else if (v.getId() == R.id.popup_content) {
            // Tapping the popup's content closes the popup and opens the popup dialog.
            this.modePopup.dismiss();
            this.popupDialog.show(this.popupDialogView);
        } else if (v.getId() == R.id.dialog_positive) {
            // Clears the configured flag, so the next toggle press shows the confirm dialog again.
            BatteryConfig.setConfigured(false);
            this.popupDialog.dismiss();
        } else if (v.getId() != R.id.dialog_negative) {
            if (v.getId() == R.id.confirm_button || v.getId() == R.id.cancel_button) {
                // Confirming allows the profiles; the mode popup's positive button clears it again.
                if (v.getId() == R.id.confirm_button) {
                    BatteryConfig.setConfigured(true);
                }
                this.confirmDialog.dismiss();
            }
        } else {
            this.popupDialog.dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_power_save);
        this.initBase();
        this.initWindow(this, true);
        this.initViews();
        // "1" when an ad is pending for this screen's placement, "0" otherwise.
        String value = "0";
        if (AdManager.getInstance(AppContextHolder.getContext()).hasPending(PowerSaveStrings.AD_PLACEMENT)) {
            value = "1";
        }

        DeviceUtils.sendLabeledEvent(PowerSaveStrings.AD_PENDING_EVENT, value);
        // The store must be loaded before the saved date and count are read below.
        BatteryStore.getInstance().load();
        String today = DeviceUtils.getTodayDate();
        // Each opening counts: on the saved date the counter goes up (the store writes it through).
        // On any other date it starts at 1 for this opening and save() stamps today as the saved date.
        if (today.equals(BatteryStore.getInstance().getSavedDate())) {
            int count = BatteryStore.getInstance().getCount();
            BatteryStore.getInstance().setCount(count + 1);
        } else {
            BatteryStore.getInstance().setCount(1);
            BatteryStore.getInstance().save();
        }

        this.loadAd(this.rootLayout, PowerSaveStrings.AD_PLACEMENT);
        // The simple class name stays in trackedActivities until onDestroy removes it.
        BatteryConfig.trackedActivities.add(PowerSaveActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BatteryConfig.trackedActivities.remove(PowerSaveActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this activity as the monitor's listener on every resume. %.0f rounds the
        // level, so 87.6 shows as 88 while the circle gets 0.876. Any Throwable here is swallowed,
        // leaving the previous texts in place.
        try {
            this.batteryMonitor.setListener(this);
            this.batteryPercentText.setText(String.format("%.0f", this.batteryMonitor.getLevel()));
            this.batteryCircle.setChargePercent(  this.batteryMonitor.getLevel()/100.0);
            this.batteryInfoText.setText(String.format("%.0f", this.batteryMonitor.getTemperature()) + this.getString(R.string.temperature_unit));
        } catch (Throwable e) {
        }

    }

    /**
     * Parameters arrive with temperature first, then percent; the display is formatted the same
     * way as in onResume.
     */
    @Override
    public void onBatteryUpdate(double temperature, double percent) {
        this.batteryPercentText.setText(String.format("%.0f", percent));
        this.batteryCircle.setChargePercent(  percent/100.0);
        this.batteryInfoText.setText(String.format("%.0f", temperature) + this.getString(R.string.temperature_unit));
    }
    /**
     * Refreshes the readings straight from the monitor and leaves isIdle and the profile state
     * unchanged.
     */
    @Override
    public void onPowerConnected() {
        this.batteryPercentText.setText(String.format("%.0f", this.batteryMonitor.getLevel()));
        this.batteryCircle.setChargePercent(  this.batteryMonitor.getLevel()/100.0);
        this.batteryInfoText.setText(String.format("%.0f", this.batteryMonitor.getTemperature()) + this.getString(R.string.temperature_unit));
    }
}
