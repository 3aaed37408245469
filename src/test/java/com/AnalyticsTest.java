/*
 * Tests how AnalyticsManager sends each event to the StatService, MobclickAgent, GoogleAnalytics
 * and FirebaseAnalytics recorders, and how it stores events and uploads them in batches to a local
 * UploadServer. setUp nulls the AnalyticsManager and AnnieSdk singletons by reflection, empties
 * each recorder's static lists and inits the manager with a config that disables Firebase, so
 * every test starts from the same state; some tests init again with their own config. sync runs
 * one SyncService pass by hand, and uploadedActions reads back what the server received.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import backend.UploadServer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.parallelspace.multi.account.R;
import com.umeng.analytics.MobclickAgent;
import com.velverex.AdEventTracker;
import com.velverex.AdManager;
import com.velverex.AnalyticsManager;
import com.velverex.AnnieSdk;
import com.velverex.EventSender;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /** the Annie secret is the AES key and the Annie app key the IV the upload server shares */
    static final String SECRET = "009e604a6e419cd6a010ed980eea3d8a";
    static final String APP_KEY = "0fcbe43a4a730a4ac6326f793beae681";

    Application app;
    UploadServer server;

    @Before
    public void setUp() throws Exception {
        // the singletons would otherwise outlive the application of an earlier test
        for (Class<?> type : new Class<?>[] {AnalyticsManager.class, AnnieSdk.class}) {
            // The field is private, so setAccessible is needed before it can be written.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // These lists are static, so without clearing they would still hold entries from earlier
        // tests.
        StatService.events.clear();
        MobclickAgent.events.clear();
        GoogleAnalytics.getInstance(null).newTracker("UA-1").hits.clear();
        FirebaseAnalytics.getInstance(null).events.clear();
        FirebaseAnalytics.getInstance(null).params.clear();
        app = RuntimeEnvironment.getApplication();
        server = new UploadServer(SECRET, APP_KEY);
        // Each test gets a new server, so the property is pointed at that server's URL before
        // init.
        System.setProperty("velverex.upload.url", server.getUrl());
        // Firebase is off in this config, which the first test checks by expecting no Firebase
        // events.
        AnalyticsManager.getInstance(app).init(new AnalyticsManager.AnalyticsConfig.AnalyticsConfigBuilder()
                .setAnnieAppKey(APP_KEY).setAnnieSecret(SECRET)
                .setStatAppKey("stat").setGaTrackingId("UA-1").setUmengChannel("umeng")
                .setFirebaseEnabled(false).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> uploadedActions() throws Exception {
        List<String> actions = new ArrayList<String>();
        // Reads every batch received so far, in arrival order, so events from earlier syncs stay
        // in the result.
        for (byte[] batch : server.getReceived()) {
            JSONArray events = new JSONObject(new String(batch, "utf-8")).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) actions.add(events.getJSONObject(i).getString("action"));
        }
        return actions;
    }

    private void sync() {
        // Calling onHandleIntent directly runs the pass synchronously on the test thread; idling
        // the looper then runs whatever it posted to the main thread.
        Robolectric.buildService(SyncService.class).create().get().onHandleIntent(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEventReachesEveryEnabledBackendAndAFilteredOutOneNone() throws Exception {
        EventSender.sendEventAction("opened", "home");

        // sendEventAction records its first argument as the event in Stat and Umeng, and its
        // second as the Google Analytics event label, &el.
        assertEquals(Collections.singletonList("opened"), StatService.events);
        assertEquals(Collections.singletonList("opened"), MobclickAgent.events);
        assertEquals("home", GoogleAnalytics.getInstance(app).newTracker("UA-1").hits.get(0).get("&el"));
        assertTrue(FirebaseAnalytics.getInstance(app).events.isEmpty());
        assertNull(CrashReport.appId);

        // the upload's reply carries attribution that keeps "hidden" events out of every backend
        server.setAttribution("{\"event\":{\"exclude\":[\"hidden\"]}}");
        sync();
        // "opened" was stored before the exclusion arrived, so the first sync still uploads it.
        assertEquals(Collections.singletonList("opened"), uploadedActions());

        EventSender.sendEvent("hidden");
        assertEquals(Collections.singletonList("opened"), StatService.events);
        assertEquals(Collections.singletonList("opened"), MobclickAgent.events);
        assertEquals(1, GoogleAnalytics.getInstance(app).newTracker("UA-1").hits.size());
        sync();
        // The second sync adds no action, so the received batches still hold only "opened".
        assertEquals(Collections.singletonList("opened"), uploadedActions());
    }

    @Test
    public void aNameFirebaseRefusesStillReachesTheBackendsAfterIt() {
        // This config leaves Firebase at its default, which the assertion below shows to be
        // enabled, and sets no upload keys.
        AnalyticsManager.getInstance(app).init(new AnalyticsManager.AnalyticsConfig.AnalyticsConfigBuilder()
                .setStatAppKey("stat").setUmengChannel("umeng").build());
        // The name is 43 characters long. Stat and Umeng record it, Firebase alone drops it, and
        // the next event still reaches all three in order.
        String refused = "0123456789_0123456789_0123456789_0123456789";
        EventSender.sendEvent(refused);
        EventSender.sendEvent("opened");

        assertEquals(Arrays.asList(refused, "opened"), StatService.events);
        assertEquals(Arrays.asList(refused, "opened"), MobclickAgent.events);
        assertEquals(Collections.singletonList("opened"), FirebaseAnalytics.getInstance(app).events);
    }

    @Test
    public void debugModeAndActivityResumesReachTheBackendsThatTakeThem() {
        AnalyticsManager.getInstance(app).setDebugMode(true);
        // One call sets both recorders' static debug flags.
        assertTrue(StatConfig.debug && MobclickAgent.debug);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().resume();
        // A plain Activity has no analytics code, so the resume and pause reach MobclickAgent from
        // outside the activity.
        assertTrue(MobclickAgent.resumed.contains(activity.get()));
        activity.pause();
        assertFalse(MobclickAgent.resumed.contains(activity.get()));
    }

    @Test
    public void storedEventsUploadInBatchesAndStayUntilTheServerKeepsThem() throws Exception {
        // 52 stored events plus one attachment, which should upload as one batch of 50 events and
        // one of 2 once the server accepts them.
        for (int i = 0; i < 52; i++) EventSender.sendEvent("e" + i);
        EventSender.sendAttachment("a1", "done", "extra");

        server.setFailing(true);
        sync();
        // A failed upload keeps every event, as the later successful sync shows by sending all 52.
        assertTrue(server.getReceived().isEmpty());

        server.setFailing(false);
        sync();
        List<byte[]> batches = server.getReceived();
        assertEquals(2, batches.size());
        assertEquals(50, new JSONObject(new String(batches.get(0), "utf-8")).getJSONArray("events").length());
        // The attachment and the profile carrying the app key travel in the first batch.
        assertEquals("a1", new JSONObject(new String(batches.get(0), "utf-8")).getJSONArray("attachments").getJSONObject(0).getString("id"));
        assertEquals(APP_KEY, new JSONObject(new String(batches.get(0), "utf-8")).getJSONObject("profile").getString("appKey"));
        List<String> sent = new ArrayList<String>();
        for (int i = 0; i < 52; i++) sent.add("e" + i);
        // All 52 actions arrive once each, in sending order, across the two batches.
        assertEquals(sent, uploadedActions());

        // what was uploaded is gone: the next sync has nothing to send
        sync();
        assertEquals(2, server.getReceived().size());
    }

    @Test
    public void adEventsReachTheBackendsUnderTheirOwnNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdManager manager = AdManager.getInstance(activity);
        // Placement i has one AdMob interstitial item and placement n has one Facebook native
        // item, each given as an adapter name and a unit id.
        manager.setPlacements(new JSONObject("{\"i\":{\"items\":[[\"admob_interstitial\",\"ca-app-pub-1/2\"]]},"
                + "\"n\":{\"items\":[[\"facebook_native\",\"unit-1\"]]}}"));
        long start = System.currentTimeMillis();
        manager.showRequest(activity, new AdManager.PlacementRequest.Builder(activity, "i").build(), null);
        manager.load(activity, new AdManager.PlacementRequest.Builder(activity, "n").setContainer(container)
                .setViewBinder(AdManager.newLayoutBuilder(activity, R.layout.screens_native_ad)).build(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the native ad view that load placed in container, which produces the native ad's
        // opened and interacted events.
        container.getChildAt(0).performClick();

        List<String> events = new ArrayList<String>();
        // WaterfallLoader events are dropped so that only the per-adapter events, named
        // placement_adapter_event, are compared.
        for (String event : StatService.events) if (!event.contains("WaterfallLoader")) events.add(event);
        // the interstitial's impression is its opened event, and showing it is its shown event
        assertEquals(Arrays.asList("i_AdmobInterstitial_requested", "n_FacebookNativeAdAdapter_requested",
                "i_AdmobInterstitial_loaded", "i_AdmobInterstitial_opened", "i_AdmobInterstitial_dismissed",
                "n_FacebookNativeAdAdapter_loaded", "i_AdmobInterstitial_shown", "n_FacebookNativeAdAdapter_shown",
                "n_FacebookNativeAdAdapter_opened", "n_FacebookNativeAdAdapter_interacted"), events);
        // Showing the interstitial records a fullscreen time no earlier than start, which was
        // taken just before the requests.
        assertTrue(AdEventTracker.getLastFullscreenTime() >= start);
    }
}
