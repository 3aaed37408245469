/*
 * Stores the auto-start flag through PrefsHelper and applies it by starting or stopping
 * TrafficMonitor and showing or hiding SpeedWindow.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stored auto-start setting.
 */
public final class ToggleManager {
    private static final String KEY_ENABLED = "auto_start_enabled";

    public static boolean isEnabled() {
        // Defaults to false until setEnabled has stored a value.
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }

    public static boolean isOverlayPermitted() {
        // Only a state of exactly 1 from StateUtils counts as permitted.
        return StateUtils.getOverlayPermission(AppContextHolder.getContext()) == 1;
    }

    /**
     * Applies the setting: while it is on and overlays are allowed, TrafficMonitor runs and its
     * speed text feeds the speed overlay; otherwise the monitor stops and the overlay goes.
     */
    public static void applySetting(Context context) {
        Context appContext = context.getApplicationContext();
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        // Stopped unconditionally first, so every call starts from a stopped monitor, whichever
        // branch follows.
        monitor.stop();
        if (isEnabled() && isOverlayPermitted()) {
            monitor.init(appContext);
            // The handler is bound to the main looper, so SpeedWindow is updated on the main
            // thread. Each message's obj must be a String.
            monitor.start(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    SpeedWindow.setSpeedText((String) msg.obj);
                }
            });
            SpeedWindow.showWindow(appContext);
        } else {
            SpeedWindow.hideWindow(appContext);
        }
    }
}
