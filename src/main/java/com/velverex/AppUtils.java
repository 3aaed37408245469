/*
 * Static helpers for device and system calls: monkey detection, region lookup, and receiver
 * registration and opening of the notification shade, which report or swallow failures instead of
 * throwing.
 */
package com.velverex;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class AppUtils {

    /**
     * True while the device is driven by a test monkey, where ads must not be requested.
     */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }

    /**
     * Country of the SIM, else of the device's locale, in upper case.
     */
    public static String getRegion(Context context) {
        // Example: a SIM country of "us" becomes "US"; with no telephony service or an empty SIM
        // country, the locale's country is used instead.
        String region = null;
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            region = telephony.getSimCountryIso();
        }
        if (region == null || region.length() == 0) {
            region = Locale.getDefault().getCountry();
        }
        // Upper-casing in Locale.US keeps the result free of locale-specific case rules such as
        // the Turkish dotted i. When both sources are empty, the result is empty too.
        return region.toUpperCase(Locale.US);
    }

    /**
     * A receiver that cannot be registered is reported, not thrown.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // Any exception goes to ErrorReporter, and the caller carries on.
            ErrorReporter.report(e);
        }
    }

    /**
     * Unregistering a receiver that is not registered does nothing.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Only IllegalArgumentException is swallowed; any other exception still propagates.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /**
     * Pulls down the notification shade through the hidden StatusBarManager; a failure is
     * reported.
     */
    public static void openNotificationPanel(Context context) {
        try {
            // Reflection reaches a status bar method that is outside the public API; a missing
            // service or method, or a null service, ends in an exception that is reported.
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
