/*
 * Packs a SettingsData snapshot into an intent under one shared extra key and tags it with an
 * action built from the app's package name. It then starts this service either directly or through
 * HostService. onStartCommand reads the action back, decodes the snapshot with parseState and
 * hands it to the matching StatusBarMonitor callback. Every start helper follows the same order of
 * build, serialize and dispatch, so each action getter and its start helper must stay paired.
 * broadcastState sends the same payload as a broadcast limited to this package instead of starting
 * the service.
 */
package com.calvetec.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.servicehost.HostService;
import com.velverex.Constants;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.SettingsData;
import com.velverex.StatusBarMonitor;
import com.velverex.ThriftStore;

public class BatteryActionService extends Service {
    /**
     * Action strings are the package name with a constant suffix appended, so a package
     * com.example yields com.example followed by Constants.ACTION_PLUG. onStartCommand rebuilds
     * the same string to match it, so both sides must go through this getter rather than
     * hard-coding the value.
     */
    public static final String getPlugAction(Context context) {
        return context.getPackageName() + Constants.ACTION_PLUG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(BatteryActionService.class.getSimpleName());
    /**
     * One extra key is shared by every writer and by parseState and parseStateOrDefault; changing
     * it on only one side would leave the reader with no bytes.
     */
    private static final String EXTRA_KEY = Constants.EXTRA_KEY;

    public static void startPlugService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getPlugAction(context));

            // The state travels as the byte array from ThriftStore.toBytes. Any exception thrown
            // while serializing or dispatching is caught below, and the method then returns
            // without starting the service, so the caller sees no exception either way.
            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    public static SettingsData loadState(Context context) {
        // Reads settings from StatusBarMonitor's storage, not from an intent extra.
        return StatusBarMonitor.loadSettings(context);
    }



    public static final String getBroadcastAction(Context context) {
        return context.getPackageName() + Constants.ACTION_BROADCAST;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    public static final String getUnplugAction(Context context) {
        return context.getPackageName() + Constants.ACTION_UNPLUG;
    }

    public static void startUnplugService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            // Same build order as startPlugService; only the action differs, and that action is
            // what selects onUnplug in onStartCommand.
            intent.setAction(getUnplugAction(context));
            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static SettingsData parseState(Intent intent) {
        // getByteArrayExtra returns null when the extra is absent, and ThriftStore decides what
        // fromBytes returns in that case. onStartCommand passes this result unchanged to the
        // StatusBarMonitor callbacks.
        return ThriftStore.fromBytes(intent.getByteArrayExtra(EXTRA_KEY), SettingsData.class);
    }

    public static SettingsData parseStateOrDefault(Intent intent, SettingsData defaultState) {
        SettingsData state = ThriftStore.fromBytes(intent.getByteArrayExtra(EXTRA_KEY), SettingsData.class);
        // Returns defaultState only when the decoded value is null; any non-null decoded state is
        // returned even when a default is given.
        return (state != null) ? state : defaultState;
    }

    public static final String getSyncAction(Context context) {
        return context.getPackageName() + Constants.ACTION_SYNC;
    }

    // Starts through the host service when requested, otherwise directly
    private static void dispatchIntent(Context context, Intent intent, boolean viaHostService) {
        // HostService.startService is handed the target class along with the built intent, while
        // the direct branch starts the same intent with the caller's context.
        if (viaHostService)
            HostService.startService(context, BatteryActionService.class, intent);
        else
            context.startService(intent);
    }

    public static void broadcastState(Context context, SettingsData state) {
        try {
            // The intent is built from an action string alone, so it reaches whichever receivers
            // registered for the package name plus Constants.ACTION_BROADCAST, not this service.
            Intent intent = new Intent(getBroadcastAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            // setPackage limits delivery to receivers inside this app's own package, so other apps
            // registered for the same action string do not receive the state.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public static void startSyncService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getSyncAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    public final static String getChargeAction(Context context) {
        return context.getPackageName() + Constants.ACTION_CHARGE;
    }

    public static void startChargeService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getChargeAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    public static final String getLowAction(Context context) {
        return context.getPackageName() + Constants.ACTION_LOW;
    }

    public static void startLowService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);
            intent.setAction(getLowAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    public static final String getWakeAction(Context context) {
        return context.getPackageName() + Constants.ACTION_WAKE;
    }

    public static void startWakeService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getWakeAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    public static final String getScreenAction(Context context) {
        return context.getPackageName() + Constants.ACTION_SCREEN;
    }

    public static void startScreenService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getScreenAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    public static final String getBootAction(Context context) {
        return context.getPackageName() + Constants.ACTION_BOOT;
    }

    public static void startBootService(Context context, SettingsData state, boolean viaHostService) {
        try {
            Intent intent = new Intent(context, BatteryActionService.class);

            intent.setAction(getBootAction(context));

            intent.putExtra(EXTRA_KEY, ThriftStore.toBytes(state));
            dispatchIntent(context, intent, viaHostService);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SettingsData state;
        // A null intent, which Android passes when it restarts a sticky service, gives a null
        // action. Every equals check below then returns false, so no callback runs.
        final String action = (intent!=null)?intent.getAction():null;

        // Each action is checked with its own if rather than else-if, so every getter whose string
        // equals the action fires its callback, in the order written here.
        if (getSyncAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            // StatusBarMonitor.getInstance is looked up with this service as the context each time
            // a branch matches, and the decoded state goes straight into the callback.
            StatusBarMonitor.getInstance(BatteryActionService.this).onSync(state);
        }
        if (getLowAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onLow(state);
        }

        if (getPlugAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onPlug(state);
        }

        if (getChargeAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onCharge(state);
        }

        if (getScreenAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onScreen(state);
        }

        if (getBootAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onBoot(state);
        }

        if (getUnplugAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onUnplug(state);
        }

        if (getWakeAction(BatteryActionService.this).equals(action)) {
            state = parseState(intent);
            StatusBarMonitor.getInstance(BatteryActionService.this).onWake(state);
        }

        // The base Service implementation returns START_STICKY, or START_STICKY_COMPATIBILITY for
        // very old target SDKs, which is why the null-intent case above must be handled.
        return super.onStartCommand(intent, flags, startId);
    }
}
