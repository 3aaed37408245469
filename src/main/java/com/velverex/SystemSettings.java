/*
 * Turns any change in the system, secure and global settings tables into timestamped change
 * events, and offers static helpers that read and write device settings such as volume,
 * brightness, screen timeout, ringer mode, rotation and radios. The cycle helpers share one
 * pattern: find where the current value sits in a caller-supplied ascending levels array, step to
 * the next index with wrap-around, and write that level. Most helpers catch every exception and
 * return a fixed default, so a failed read looks the same as a zero or off setting.
 */
package com.velverex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemSettings extends Notifier<SystemSettings.ChangeEvent>
{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SystemSettings instance;

    static final Logger logger = LoggerFactory.getLogger(SystemSettings.class.getSimpleName());

    /**
     * Callbacks run on the main thread; both overloads emit a new event with the current time, so
     * subscribers learn that something changed but not which key.
     */
    final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public boolean deliverSelfNotifications()
        {
            // Changes made through this same observer are reported too.
            return true;
        }

        @Override
        public void onChange(boolean selfChange)
        {
            setValue(new ChangeEvent(System.currentTimeMillis()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            setValue(new ChangeEvent(System.currentTimeMillis()));
        }
    };

    // <editor-fold desc="observation">
    public void registerObservers(Context context)
    {
        try
        {
            // The true flag makes any key under the table's URI trigger the observer, not only the
            // table URI itself.
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
            context.getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, observer);
            // The global table exists only from API 17 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context.getContentResolver().registerContentObserver(Settings.Global.CONTENT_URI, true, observer);
            }

            // Seeds a value so every later subscriber is called back immediately by the replay in
            // subscribe.
            setValue(new ChangeEvent(System.currentTimeMillis()));
        }
        catch (Exception e)
        {
            // A failure is reported rather than thrown, leaving the instance without observers.
            ErrorReporter.report(e);
        }
    }

    public static SystemSettings getInstance(Context context)
    {
        // Double-checked so the common path avoids locking; the second check inside the lock stops
        // two threads from both registering observers.
        if (instance != null)
            return instance;

        synchronized (SystemSettings.class)
        {
            if (instance != null)
                return instance;

            SystemSettings obj = new SystemSettings();
            // The application context is used so the singleton does not keep a shorter-lived
            // context alive.
            obj.registerObservers(context.getApplicationContext());
            return instance = obj;
        }
    }

    public static class ChangeEvent
    {
        public final long timestamp;

        public ChangeEvent(long timestamp)
        {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "[timestamp:" + timestamp + "]";
        }
    }
    // </editor-fold>

    // <editor-fold desc="volume">
    public static int getVolume(Context context)
    {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // All volume helpers act on the music stream only.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context)
    {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int level)
    {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Flags of 0 change the volume without showing the system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }
    // </editor-fold>

    // <editor-fold desc="brightness">
    public static int getScreenBrightness(Context context)
    {
        try
        {
            // Returns 0 when the setting is missing or cannot be read.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Exception ignored) { return 0; }
    }

    public static void setScreenBrightness(Context context, int value)
    {
        try
        {
            // The hardware backlight is set first through reflection, then the stored setting;
            // each step fails silently and on its own.
            setBacklight(context, value);
        }
        catch (Exception ignored)
        {
        }

        try
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        }
        catch (Exception ignored)
        {
        }
    }

    public static int getBrightnessMode(Context context)
    {
        try
        {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        }
        catch (Exception ignored) { return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC; }
    }

    public static void setBrightnessMode(Context context, int value)
    {
        try
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, value);
        }
        catch (Exception ignored)
        {
        }
    }

    public static int getEffectiveBrightness(Context context)
    {
        int mode = getBrightnessMode(context);
        // Automatic mode is reported as 0, the same value applyBrightnessLevel takes as meaning
        // automatic.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        {
            return 0;
        }

        return getScreenBrightness(context);
    }

    public static int getBrightnessStepIndex(Context context, int[] levels)
    {
        try
        {
            int brightness = getEffectiveBrightness(context);
            return findLevelIndex(levels, brightness);
        }
        catch (Exception e)
        {
            // Any failure maps to the first step.
            return 0;
        }
    }

    public static void cycleBrightness(Context context, int[] levels)
    {
        try
        {
            // For example, with levels {0, 64, 128, 255} and manual brightness 100, findLevelIndex
            // gives 2 (128 is the first level at or above 100), nextIndex gives 3, and 255 is
            // applied. In automatic mode the index is 0, so the next step is 64 in manual mode.
            int index = getBrightnessStepIndex(context, levels);
            index = nextIndex(levels.length, index);
            applyBrightnessLevel(context, levels[index]);
        }
        catch (Exception ignored)
        {
        }
    }

    public static void applyBrightnessLevel(Context context, int level)
    {
        // Level 0 selects automatic brightness
        int brightnessMode = getBrightnessMode(context);
        boolean toggleAutoBrightness = level == 0;

        // Automatic mode is 1 and manual is 0, so the mode is written only when it differs from
        // the target.
        boolean inTargetMode = (toggleAutoBrightness ? 1 : 0) == brightnessMode;
        if (!inTargetMode)
        {
            setBrightnessMode(context, (toggleAutoBrightness ? 1 : 0));
        }

        // In automatic mode the stored brightness is left untouched.
        if (!toggleAutoBrightness)
        {
            setScreenBrightness(context, level);
        }
    }
    // </editor-fold>

    // <editor-fold desc="timeout">
    public static long getScreenOffTimeout(Context context)
    {
        try
        {
            // A missing key yields 0.
            return Settings.System.getLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0L);
        }
        catch (Exception ignored) { return 0; }
    }

    public static void setScreenOffTimeout(Context context, long millis)
    {
        try
        {
            Settings.System.putLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
        }
        catch (Exception ignored)
        {
        }
    }

    public static void cycleTimeout(Context context, long[] levels)
    {
        try
        {
            // Same stepping as the brightness cycle, but over millisecond timeouts matched by
            // findTimeoutIndex.
            int timeoutIndex = getTimeoutIndex(context, levels);
            timeoutIndex = nextIndex(levels.length, timeoutIndex);
            long value = levels[timeoutIndex];
            setScreenOffTimeout(context, value);
        }
        catch (Exception ignored)
        {
        }
    }

    public static int getTimeoutIndex(Context context, long[] levels)
    {
        try
        {
            long timeout = getScreenOffTimeout(context);
            return findTimeoutIndex(levels, timeout);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static void cycleVolume(Context context, int[] levels)
    {
        // Unlike the brightness and timeout cycles, nothing here catches exceptions, so they reach
        // the caller.
        int index = getVolumeIndex(context, levels);
        index = nextIndex(levels.length, index);

        setVolume(context, levels[index]);
    }

    public static int getVolumeIndex(Context context, int[] levels)
    {
        int volume = getVolume(context);
        return findLevelIndex(levels, volume);
    }
    // </editor-fold>

    // <editor-fold desc="wi-fi">
    public static boolean setWifiEnabled(Context context, boolean enabled)
    {
        try
        {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Already in the requested state counts as success without calling the platform.
            if (manager.isWifiEnabled() == enabled)
                return true;

            return manager.setWifiEnabled(enabled);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isWifiEnabled(Context context)
    {
        try
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        }
        catch (Exception ignored) { return false; }
    }
    // </editor-fold>

    // <editor-fold desc="vibrate">
    public static int getRingerMode(Context context)
    {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getRingerMode();
    }

    public static void cycleRingerMode(Context context)
    {
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        int mode = audio.getRingerMode();
        // Ringer modes run silent 0, vibrate 1, normal 2, so the cycle goes silent to vibrate to
        // normal and back to silent.
        mode = nextIndex(3, mode);

        audio.setRingerMode(mode);
    }
    // </editor-fold>

    // <editor-fold desc="rotation">
    public static int getAccelerometerRotation(Context context)
    {
        try
        {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        }
        catch (Exception e)
        {
            // A failed read reports auto-rotation as off.
            return 0;
        }
    }

    public static void setAutoRotation(Context context, int value)
    {
        try
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, value);
        }
        catch (Exception ignored)
        {
        }
    }
    // </editor-fold>

    // <editor-fold desc="dongle">
    public static boolean isAirplaneModeOn(Context context)
    {
        try
        {
            // Before API 17 these keys live in the system table, later in the global table; a
            // missing key reads as 0, meaning off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
            }
            return Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
        }
        catch (Exception ignored) { return false; }
    }

    public static boolean isBluetoothOn(Context context)
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return Settings.System.getInt(context.getContentResolver(), "bluetooth_on", 0) != 0;
            }
            return Settings.Global.getInt(context.getContentResolver(), "bluetooth_on", 0) != 0;
        }
        catch (Exception ignored) { return false; }
    }

    public static boolean setBluetoothEnabled(Context context, boolean enabled)
    {
        try
        {
            // On a device without Bluetooth the adapter is null, and the resulting exception is
            // caught as false.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (enabled == adapter.isEnabled())
                return true;

            // True reports only that the request was accepted; the adapter changes state
            // afterwards.
            if (enabled)
                return adapter.enable();
            else
                return adapter.disable();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isMobileDataOn(Context context)
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return Settings.System.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
            }
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
        }
        catch (Exception ignored) { return false; }
    }

    public static boolean setMobileDataEnabled(Context context, boolean enabled)
    {
        try
        {
            // From API 20 the hidden setDataEnabled method is called by reflection; true means
            // only that the call did not throw.
            if (Build.VERSION.SDK_INT >  Build.VERSION_CODES.KITKAT)
            {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method m = TelephonyManager.class.getDeclaredMethod("setDataEnabled", boolean.class);
                m.setAccessible(true);
                m.invoke(manager, enabled);
                return true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Older releases reach the connectivity service object held in the manager's mService
            // field and call its setMobileDataEnabled.
            Field iConnectivityManagerField = ConnectivityManager.class.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            // Resolves the runtime class of the service object so its own declared method can be
            // looked up.
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

            Method enableDataConnection = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            enableDataConnection.setAccessible(true);

            enableDataConnection.invoke(iConnectivityManager, enabled);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean openDataRoamingSettings(Context context)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
            // The new-task flag is required when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isWifiOn(Context context)
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                return Settings.System.getInt(context.getContentResolver(), "wifi_on", 0) != 0;

            return Settings.Global.getInt(context.getContentResolver(), "wifi_on", 0) != 0;
        }
        catch (Exception ignored)
        {
            return false;
        }
    }
    // </editor-fold>

    // <editor-fold desc="misc">
    private static void setBacklight(Context context, int value)
    {
        try
        {
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // Reaches the power service held in mService and calls its setBacklightBrightness; any
            // failure is swallowed here, and the caller also ignores it.
            Field mService = Class.forName(manager.getClass().getName()).getDeclaredField("mService");
            mService.setAccessible(true);

            Object iPowerManager = mService.get(manager);
            Class iPowerManagerClass = Class.forName(iPowerManager.getClass().getName());

            Method setBacklightBrightness = iPowerManagerClass.getDeclaredMethod("setBacklightBrightness", int.class);
            setBacklightBrightness.setAccessible(true);

            setBacklightBrightness.invoke(iPowerManager, value);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Expects ascending levels and returns the first index whose level is at or above the value,
     * otherwise the last index. With {0, 5, 10, 15}, value 7 gives 2 and value 20 gives 3; an
     * empty array gives -1.
     */
    public static int findLevelIndex(int[] levels, int value)
    {
        for (int i = 0; i < levels.length; i++) {
            int level = levels[i];
            if (value <= level)
                return i;
        }
        return levels.length - 1;
    }

    /**
     * Same search as findLevelIndex, over long timeout values.
     */
    public static int findTimeoutIndex(long[] levels, long value)
    {
        for (int i = 0; i < levels.length; i++) {
            long level = levels[i];
            if (value <= level)
                return i;
        }
        return levels.length - 1;
    }

    /**
     * Steps forward and wraps to 0: with count 4, index 3 gives 0 and index 1 gives 2; any result
     * below 0 is clamped to 0.
     */
    public static int nextIndex(int count, int index)
    {
        index++;
        if (index < 0)
            index = 0;

        if (index >= count)
            index = 0;

        return index;
    }
    // </editor-fold>

    public static int[] scaleLevels(float[] scale, int maxVolume)
    {
        // Each fraction times the maximum is truncated, e.g. scale {0.25, 0.5, 1} with maximum 15
        // gives {3, 7, 15}.
        int[] array = new int[scale.length];
        for (int i = 0; i < scale.length; i++) {
            array[i] = (int)(maxVolume*scale[i]);
        }
        return array;
    }
}
