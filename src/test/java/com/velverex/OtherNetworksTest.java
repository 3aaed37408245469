/*
 * Drives ad adapters two ways: directly through load, which reduces the outcome to one failure
 * code or -1, and through AdManager placements via show, which returns the listener's events in
 * order. setUp clears the AdManager singleton and gives each test a new activity whose FrameLayout
 * container receives the shown ads. start registers a Keys object under a network name, starts
 * AdNetworks and idles the looper. Every helper idles the main looper after acting, because the
 * adapters' callbacks arrive as posted tasks and the asserts would otherwise run before them.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.parallelspace.multi.account.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * InMobi, IronSource, LoopMe, MoPub, Mobfox, Presage, Smaato, StartApp and Unity Ads entries
 * loading through AdManager's waterfall over the SDK stand-ins. Each network's start-up stays in
 * its one test, as the SDKs keep it for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherNetworksTest {

    /**
     * One key for every name the adapters read a network's key under.
     */
    static class Keys extends NetworkSettings {
        final String key;

        Keys(String key) {
            this.key = key;
        }

        @Override
        public String getAppKey() {
            return key;
        }

        @Override
        public String getIronSourceAppKey() {
            return key;
        }

        @Override
        public String getMobfoxInventoryHash() {
            return key;
        }

        @Override
        public String getPresageKey() {
            return key;
        }

        @Override
        public String getZone() {
            return key;
        }

        @Override
        public String getKeyPrefix() {
            return key;
        }
    }

    Activity activity;
    FrameLayout container;
    /**
     * Filled by the listener in call order and cleared at the start of every show, so each show's
     * result holds only its own events.
     */
    final List<String> heard = new ArrayList<String>();
    /**
     * Counts onShown calls; show resets it, so a test reading it afterwards sees how often that
     * one show displayed an ad.
     */
    int shown;
    final SimpleAdListener<AdEvent> listener = new SimpleAdListener<AdEvent>() {
        @Override
        public void onAdLoaded(AdEvent event) {
            heard.add("loaded");
        }

        @Override
        public void onAdFailed(AdEvent event, int code, String message, Object extra) {
            heard.add("failed " + code);
        }

        @Override
        public void onAdReady(AdEvent event) {
            // onAdReady is recorded under the word closed; the interstitial and rewarded cases
            // expect the sequence loaded then closed.
            heard.add("closed");
        }

        @Override
        public void onShown(AdEvent event) {
            shown++;
        }
    };

    @Before
    public void setUp() {
        // The manager is a static singleton, so clearing it makes getInstance build a new one
        // instead of reusing a previous test's placements.
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test runs with a new application, so the holder has to be pointed at it again here.
        AppContextHolder.setAppContext(activity.getApplicationContext());
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    void start(String network, String key) {
        AdNetworks.set(network, new Keys(key));
        // AdNetworks.start takes every settings object registered so far, not only the one just
        // set.
        AdNetworks.start(activity.getApplicationContext(), activity);
        idle();
    }

    static void idle() {
        // One second of simulated time runs every main-looper task due within it, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Shows the placement's ad in the container, natives laid out by the swipe panel's layout;
     * returns what the listener heard.
     */
    List<String> show(String items) throws Exception {
        heard.clear();
        shown = 0;
        // Clearing old views first lets shownText and the tests read child 0 as the ad this show
        // just placed.
        container.removeAllViews();
        final AdManager manager = AdManager.getInstance(activity);
        // Builds {"p":{"items":ITEMS}}, where each entry is an array whose first element is the
        // adapter type and whose second is the unit id; the tests pass failing entries first to
        // see a later one load.
        manager.setPlacements(new JSONObject("{\"p\":{\"items\":" + items + "}}"));
        final LayoutBuilder layout = new LayoutBuilder(activity).setLayoutId(R.layout.swipe_native_ad)
                .setTitleId(R.id.adTitle).setTextId(R.id.adBody).setCallToActionId(R.id.adCallToAction);
        manager.showRequest(activity, new AdManager.PlacementRequest.Builder(activity, "p").setContainer(container)
                .setViewBinder(layout).build(), listener);
        idle();
        // A copy, because the next show clears heard while a test may still compare this list.
        return new ArrayList<String>(heard);
    }

    String shownText(int id) {
        // Assumes the ad is the container's only child, which show guarantees by removing all
        // views first.
        return ((TextView) container.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Loads one entry straight into its adapter; returns the failure code, or -1 when it loaded.
     */
    static int load(AdUnit unit, Context context, String type, String unitId) {
        final Map<String, Object> options = new HashMap<String, Object>();
        // Only the type and unit id vary in these tests; the other constructor arguments stay
        // fixed.
        AdUtils.putItem(options, new AdItem(type, unitId, 0, 0, 0, null, 0));
        // The settings come from AdNetworks by type, so setting or starting a network earlier in a
        // test changes the result of the same load, as the fail-then-succeed pairs below show.
        options.put(AdConstants.KEY_SETTINGS, AdNetworks.forType(type));
        // A one-element array lets the anonymous callback write the result; it stays 0 if neither
        // callback fires before idle returns.
        final int[] code = {0};
        unit.loadAd(context, options, new AdCallback() {
            @Override
            public void onLoaded(Object unit) {
                code[0] = -1;
            }

            @Override
            public void onFailed(Object unit, int failure, String message, Object extra) {
                code[0] = failure;
            }
        });
        idle();
        return code[0];
    }

    @Test
    public void inMobiLoadsOnceInitedOnAnActivityWithANumericPlacement() throws Exception {
        // Code 2 comes back before start, after start with the application context, and with the
        // non-numeric placement "abc"; only an activity with a numeric id loads, as the direct
        // load at the end shows.
        assertEquals(2, load(new InMobiBannerAdapter(), activity, "inmobi_banner", "1"));
        start("inmobi", "account");
        assertEquals(2, load(new InMobiBannerAdapter(), activity.getApplicationContext(), "inmobi_banner", "1"));
        assertEquals(2, load(new InMobiInterstitialAdapter(), activity, "inmobi_interstitial", "abc"));

        // Only one load is reported across the two entries, and the banner's text shows "123", the
        // second entry's id.
        assertEquals(Arrays.asList("loaded"), show("[[\"inmobi_banner\",\"0\"],[\"inmobi_banner\",\"123\"]]"));
        assertEquals("123", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"inmobi_interstitial\",\"7\"]]"));
        assertEquals(Arrays.asList("loaded"), show("[[\"inmobi_native\",\"9\"]]"));
        assertEquals("9", shownText(R.id.adTitle));
        // The native view is detached and reattached, and it must still handle a click.
        final View ad = container.getChildAt(0);
        container.removeView(ad);
        container.addView(ad);
        assertTrue(ad.performClick());

        final InMobiBannerAdapter banner = new InMobiBannerAdapter();
        // Activity plus numeric id loads (-1); destroy must then release the view so getView gives
        // null.
        assertEquals(-1, load(banner, activity, "inmobi_banner", "5"));
        banner.destroy();
        assertNull(banner.getView());
    }

    @Test
    public void ironSourceIsReadyOnlyForTheLoadAfterARequest() throws Exception {
        // Without start the rewarded adapter fails with code 8.
        assertEquals(8, load(new IronSourceRewardedAdapter(), activity, "ironsource_rewarded", ""));
        start("ironsource", "app-key");

        // The first show fails with 10 and the same placement succeeds on the next show, so
        // readiness depends on a request made by an earlier load.
        assertEquals(Arrays.asList("failed 10"), show("[[\"ironsource_interstitial\",\"main\"]]"));
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"ironsource_interstitial\",\"main\"]]"));
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"ironsource_rewarded\",\"main\"]]"));
    }

    @Test
    public void loopMeEmptyKeyFindsNoAdsAndTheNextIsShownOnAttach() throws Exception {
        // An empty key fails a direct load with 12; in the placement below the empty-key banner
        // gives way to the keyed one, whose key becomes its text.
        assertEquals(12, load(new LoopMeInterstitialAdapter(), activity, "loopme_interstitial", ""));

        assertEquals(Arrays.asList("loaded"), show("[[\"loopme_banner\",\"\"],[\"loopme_banner\",\"key\"]]"));
        assertEquals("key", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"loopme_rewarded\",\"key\"]]"));
    }

    @Test
    public void moPubEmptyUnitGetsNoFillAndNativeFillsTheLayout() throws Exception {
        // Even with a non-empty unit, a load on the application context fails with code 2.
        assertEquals(2, load(new MoPubInterstitialAdapter(), activity.getApplicationContext(), "mopub_interstitial", "unit"));

        assertEquals(Arrays.asList("loaded"), show("[[\"mopub_banner\",\"\"],[\"mopub_banner\",\"unit\"]]"));
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"mopub_interstitial\",\"unit\"]]"));
        // shown is checked after each show that resets it, so both the interstitial and the native
        // were displayed exactly once.
        assertEquals(1, shown);
        assertEquals(Arrays.asList("loaded"), show("[[\"mopub_native\",\"\"],[\"mopub_native\",\"unit\"]]"));
        assertEquals("unit", shownText(R.id.adTitle));
        assertEquals("Open", shownText(R.id.adCallToAction));
        assertEquals(1, shown);
    }

    @Test
    public void mobfoxNeedsTheInventoryHashOfItsSettings() throws Exception {
        assertEquals(2, load(new MobfoxBannerAdapter(), activity, "mobfox_banner", "x"));
        // Only the settings are set, without start; the hash becomes the native title below.
        AdNetworks.set("mobfox", new Keys("hash"));

        assertEquals(Arrays.asList("loaded"), show("[[\"mobfox_banner\",\"x\"]]"));
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"mobfox_interstitial\",\"x\"]]"));
        assertEquals(Arrays.asList("loaded"), show("[[\"mobfox_native\",\"x\"]]"));
        assertEquals("hash", shownText(R.id.adTitle));
        assertEquals("Mobfox inventory hash", shownText(R.id.adBody));
        assertEquals("Open", shownText(R.id.adCallToAction));
    }

    @Test
    public void presageServesOnlyOnceStarted() throws Exception {
        // Before start the interstitial fails with 4; after start even an empty unit id loads.
        assertEquals(4, load(new PresageInterstitialAdapter(), activity, "presage_interstitial", ""));
        start("presage", "key");

        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"presage_interstitial\",\"\"]]"));
    }

    @Test
    public void smaatoNeedsNumericIdsAndRendersItsNativeResponse() throws Exception {
        // The numeric key 11 is set without start, and a non-numeric unit id still fails with 2.
        AdNetworks.set("smaato", new Keys("11"));
        assertEquals(2, load(new SmaatoInterstitialAdapter(), activity, "smaato_interstitial", "abc"));

        // Two entries give one loaded and one closed, and shown confirms a single display.
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"smaato_interstitial\",\"0\"],[\"smaato_interstitial\",\"22\"]]"));
        assertEquals(1, shown);
        assertEquals(Arrays.asList("loaded"), show("[[\"smaato_native\",\"\"],[\"smaato_native\",\"22\"]]"));
        assertEquals("22", shownText(R.id.adTitle));
    }

    @Test
    public void startAppServesItsBannersAndNativesOnceInitialized() throws Exception {
        // Before start both a direct native-view load (code 4) and a banner show (failed 10) fail.
        assertEquals(4, load(new StartAppNativeViewAdapter(), activity, "startapp_native_view", ""));
        assertEquals(Arrays.asList("failed 10"), show("[[\"startapp_banner\",\"\"]]"));
        start("startapp", "app");

        // Entries here have five elements, the last being "2" then "1"; one load is reported and
        // the container then holds a Cover view.
        assertEquals(Arrays.asList("loaded"), show("[[\"startapp_banner\",\"\",\"\",\"\",\"2\"],[\"startapp_banner\",\"\",\"\",\"\",\"1\"]]"));
        final View cover = container.getChildAt(0);
        assertEquals(com.startapp.android.publish.ads.banner.Cover.class, cover.getClass());
        // Either native variant fills the title with "app #1", and shown confirms a single
        // display.
        assertEquals(Arrays.asList("loaded"), show("[[\"startapp_native\",\"\"],[\"startapp_native_view\",\"\"]]"));
        assertEquals("app #1", shownText(R.id.adTitle));
        assertEquals(1, shown);
        // The same adapter instance loads successfully twice, so reusing an instance is allowed.
        final StartAppNativeViewAdapter loadedTwice = new StartAppNativeViewAdapter();
        assertEquals(-1, load(loadedTwice, activity, "startapp_native_view", ""));
        assertEquals(-1, load(loadedTwice, activity, "startapp_native_view", ""));
    }

    @Test
    public void unityShowsAReadyPlacementAndRewardsTheFinishedVideo() throws Exception {
        // Before start the interstitial fails with 8; after start the empty placement gives way to
        // "video".
        assertEquals(8, load(new UnityAdsInterstitialAdapter(), activity, "unity_interstitial", "video"));
        start("unity", "game");

        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"unity_interstitial\",\"\"],[\"unity_interstitial\",\"video\"]]"));
        assertEquals(Arrays.asList("loaded", "closed"), show("[[\"unity_rewarded\",\"rewardedVideo\"]]"));
    }
}
