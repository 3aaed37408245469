/*
 * Runs one telemetry sync for each started intent, on the IntentService worker thread. start
 * queues the work, and onHandleIntent asks the AnnieSdk singleton to sync through a new uploader.
 * A non-null attribution is broadcast under getBroadcastAction, and receivers read it back with
 * readExtra under EXTRA_DATA. Any exception goes to ErrorReporter, and then no broadcast is sent.
 */
package com;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velverex.AnnieSdk;
import com.velverex.AttributionData;
import com.velverex.ErrorReporter;

/**
 * Uploads the stored telemetry in the background, then broadcasts the attribution the server sent
 * back (AnalyticsManager rebuilds its filters from it).
 */
public class SyncService extends IntentService {
    static final String EXTRA_DATA = "data";

    public SyncService() {
        super("SyncService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SyncService.class));
    }

    public static String getBroadcastAction(Context context) {
        // The action includes the package name, so two apps that both use this service do not
        // share an action string.
        return context.getPackageName() + ".action.SYNC";
    }

    public static <T> T readExtra(Intent intent, Class<T> type) {
        // Class.cast passes a null extra through as null and throws ClassCastException when the
        // extra is of another type.
        return type.cast(intent.getSerializableExtra(EXTRA_DATA));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AnnieSdk sdk = AnnieSdk.getInstance(this);
            AttributionData attribution = sdk.sync(sdk.newUploader());
            if (attribution != null) {
                // setPackage limits delivery to receivers in this app's own package.
                sendBroadcast(new Intent(getBroadcastAction(this)).setPackage(getPackageName()).putExtra(EXTRA_DATA, attribution));
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
