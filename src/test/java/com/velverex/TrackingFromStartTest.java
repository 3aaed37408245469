/*
 * Boots the application under Robolectric with the event backend's key, secret and upload URL set
 * as system properties, then checks that the start feeds both analytics paths. The test finds the
 * SyncService intent that the application start recorded and gives the ad manager one banner
 * placement. It opens MainActivity and checks that Firebase got the open event and an ad-failure
 * event with a label. It then reads every event the AnnieSdk store holds and runs the sync
 * service's handler by reflection, so the UploadServer must receive exactly those actions, in the
 * same order.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import backend.UploadServer;

import com.SyncService;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.main.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analytics as the app's start sets it up: Firebase on, and the event backend on when a run gives
 * its key and secret.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingFromStartTest {
    static final String SECRET = "009e604a6e419cd6a010ed980eea3d8a";
    static final String APP_KEY = "0fcbe43a4a730a4ac6326f793beae681";
    static UploadServer server;

    @BeforeClass
    public static void runWithTheEventBackend() throws Exception {
        // The server is built with the same secret and key that the next lines publish to the app,
        // so the batches it receives can be read back at the end of the test.
        server = new UploadServer(SECRET, APP_KEY);
        System.setProperty("velverex.annie.key", APP_KEY);
        System.setProperty("velverex.annie.secret", SECRET);
        // The app's uploads go to this local server because the URL property is set before any
        // test in the class creates the application.
        System.setProperty("velverex.upload.url", server.getUrl());
        // the singletons of an earlier test class's application; this class's application makes its own
        for (Class<?> type : new Class<?>[] {AnalyticsManager.class, AnnieSdk.class, AdManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Firebase's recorded events and params are parallel lists, matched by index in the test,
        // so both are emptied together and only this class's events remain.
        FirebaseAnalytics.getInstance(null).events.clear();
        FirebaseAnalytics.getInstance(null).params.clear();
    }

    @AfterClass
    public static void stopTheEventBackend() {
        System.clearProperty("velverex.annie.key");
        System.clearProperty("velverex.annie.secret");
        server.stop();
    }

    @Test
    public void screenEventsReachFirebaseAndTheStartsSyncUploadsWhatWasStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application start may record several service starts; the loop skips the others until
        // it reaches the SyncService intent, which is run by hand later and must be present or the
        // loop fails.
        Intent sync = shadowOf(app).getNextStartedService();
        while (!SyncService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(app).getNextStartedService();
        }
        // One banner placement under the container key gives MainActivity an ad to put into its
        // container.
        AdManager.getInstance(app).setPlacements(new JSONObject("{\"" + OpaqueStrings.containerAdKey
                + "\":{\"items\":[[\"admob_banner\",\"ca-app-pub-1/2\"]]}}"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work the activity start posted, including the ad load
        // and the analytics calls checked below.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = (ViewGroup) activity.findViewById(TrafficResources.ViewIds.adContainer);
        assertTrue(container.getChildAt(0) instanceof AdView);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        assertTrue(firebase.events.toString(), firebase.events.contains(OpaqueStrings.eventOpen));
        // The index of the ad-failed event picks its params bundle from the parallel list, and
        // that bundle's label must be non-empty.
        int failed = firebase.events.indexOf(OpaqueStrings.eventAdFailed);
        assertTrue(firebase.params.get(failed).getString(AnalyticsManager.KEY_LABEL).length() > 0);

        List<String> stored = new ArrayList<String>();
        // The order of this list is the order the upload must reproduce.
        for (Event event : AnnieSdk.getInstance(app).store.readEvents(1000, new ArrayList<Long>())) {
            stored.add(event.getAction());
        }
        // ad events whose names Firebase's 40-character rule refuses are stored all the same
        assertTrue(stored.contains(OpaqueStrings.containerAdKey + "_AdmobBanner_" + AdConstants.EVENT_LOADED));
        // onHandleIntent is called through reflection on the intent found earlier; the server's
        // batches are read right after it returns, so the check depends on the upload finishing
        // inside this call.
        Method onHandleIntent = SyncService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(Robolectric.buildService(SyncService.class, sync).create().get(), sync);
        List<String> uploaded = new ArrayList<String>();
        for (byte[] batch : server.getReceived()) {
            // Each batch is a UTF-8 JSON object whose events array carries an action per event,
            // and batches are read in arrival order.
            JSONArray events = new JSONObject(new String(batch, "utf-8")).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) uploaded.add(events.getJSONObject(i).getString("action"));
        }
        // List equality checks both count and order: every stored action is uploaded once, with
        // none dropped or added.
        assertEquals(stored, uploaded);
    }
}
