package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.jf.AdConfig;
import com.tencent.stat.StatService;
import com.parallelspace.multi.account.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    static final List<String> tried = new ArrayList<String>();

    /**
     * Asks for an ad and never hears back, like a network that does not answer.
     */
    public static class SilentBanner extends BannerAdapter {
        @Override
        public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
            tried.add(AdUtils.getAdUnitId(params));
            final TimeoutListener tracker = new TimeoutListener();
            final AdCallbackImpl wrapper = new AdCallbackImpl(tracker, null, callback);
            tracker.startTimeout(this, AdUtils.getTimeoutMs(params), wrapper, null);
            wrapper.onRequested(this);
            tracker.startTimer();
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public void destroy() {
        }
    }

    Activity activity;
    FrameLayout container;
    final List<String> heard = new ArrayList<String>();
    AdEvent last;
    final SimpleAdListener<AdEvent> listener = new SimpleAdListener<AdEvent>() {
        @Override
        public void onAdLoaded(AdEvent event) {
            heard.add("loaded");
            last = event;
        }

        @Override
        public void onAdFailed(AdEvent event, int code, String message, Object extra) {
            heard.add("failed " + code);
        }
    };

    @Before
    public void setUp() {
        AdManager.instance = null;
        tried.clear();
        AdUtils.UNIT_TYPES.put("silent", SilentBanner.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        AdUtils.UNIT_TYPES.remove("silent");
    }

    AdManager load(String placement, FrameLayout into, long waitMs) throws Exception {
        return load(placement, new AdManager.PlacementRequest.Builder(activity, "splash").setContainer(into).build(), waitMs);
    }

    AdManager load(String placement, AdManager.PlacementRequest request, long waitMs) throws Exception {
        final AdManager manager = AdManager.getInstance(activity);
        manager.setPlacements(new JSONObject("{\"splash\":" + placement + "}"));
        manager.load(activity, request, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        return manager;
    }

    @Test
    public void emptyUnitFailsThenAdmobBannerFillsTheContainer() throws Exception {
        AnalyticsManager.getInstance(activity).init(new AnalyticsManager.AnalyticsConfig.AnalyticsConfigBuilder()
                .setStatAppKey("stat").setFirebaseEnabled(false).build());
        StatService.events.clear();
        load("{\"items\":[[\"admob_banner\",\"\"],[\"admob_banner\",\"ca-app-pub-1/2\"]]}", container, 100);

        assertEquals(Arrays.asList("loaded"), heard);
        assertEquals(1, container.getChildCount());
        assertEquals("ca-app-pub-1/2", ((AdView) container.getChildAt(0)).getAdUnitId());
        // the unit's ad events reach the analytics backends through the listener the app start set
        assertTrue(StatService.events.toString(), StatService.events.contains("splash_AdmobBanner_" + AdConstants.EVENT_LOADED));
    }

    @Test
    public void admobBannerKeepsAPlainHttpUrlOfItsPayload() throws Exception {
        // the settings point the payload path at the banner's unit id, whose markup names the url
        final JSONObject settings = new JSONObject().put(AdConfig.hostUrlKey.getValue(), "adUnitId").put(AdConfig.keyPrefixKey.getValue(), "");
        load("{\"settings\":" + settings + ",\"items\":[[\"admob_banner\",\"data-url=\\\"http://ads.example/1\\\"\"]]}", container, 100);

        assertEquals(Arrays.asList("loaded"), heard);
        assertEquals("http://ads.example/1", ((BannerAdapter) AdManager.unwrapAd(last)).getMetadata().sourceUrl);
    }

    @Test
    public void admobNativeIsRenderedThroughTheScreensLayout() throws Exception {
        final LayoutBuilder layout = new LayoutBuilder(activity).setLayoutId(R.layout.swipe_native_ad)
                .setTitleId(R.id.adTitle).setTextId(R.id.adBody).setIconId(R.id.adIcon)
                .setCallToActionId(R.id.adCallToAction).setRatingId(R.id.adRating).setMediaId(R.id.adMedia);
        load("{\"items\":[[\"admob_native\",\"\"],[\"admob_native\",\"ca-app-pub-5/6\"]]}",
                new AdManager.PlacementRequest.Builder(activity, "splash").setContainer(container).setViewBinder(layout).build(), 100);

        assertEquals(Arrays.asList("loaded"), heard);
        final View ad = container.getChildAt(0);
        assertTrue(ad instanceof NativeAppInstallAdView);
        assertEquals("ca-app-pub-5/6", ((TextView) ad.findViewById(R.id.adTitle)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.adCallToAction)).getText().toString());
    }

    @Test
    public void everyUnitFailingEndsWithFallEnd() throws Exception {
        load("{\"items\":[[\"admob_banner\",\"\"],[\"admob_native\",\"\"],[\"unknown\",\"x\"]]}", container, 100);

        assertEquals(Arrays.asList("failed 10"), heard);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void unitsAreTriedInOrderWithEnabledExtrasLast() throws Exception {
        load("{\"items\":[[\"silent\",\"a\",\"\",\"50\"],[\"silent\",\"b\",\"\",\"50\"]],"
                + "\"extra\":{\"enabled\":true,\"items\":[[\"silent\",\"c\",\"\",\"50\"]]}}", container, 1000);

        assertEquals(Arrays.asList("a", "b", "c"), tried);
        assertEquals(Arrays.asList("failed 10"), heard);
    }

    @Test
    public void silentUnitIsCutByItsTimeoutAndTheNextIsTried() throws Exception {
        load("{\"timeout\":\"200\",\"items\":[[\"silent\",\"a\"],[\"admob_banner\",\"ca-app-pub-1/2\"]]}", container, 100);
        assertEquals(Arrays.asList("a"), tried);
        assertTrue(heard.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("loaded"), heard);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void waterfallTimeoutFailsTheWholeChain() throws Exception {
        load("{\"waterfall_timeout\":\"300\",\"items\":[[\"silent\",\"a\",\"\",\"5000\"],[\"admob_banner\",\"ca-app-pub-1/2\"]]}", container, 1000);

        assertEquals(Arrays.asList("failed 3"), heard);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adLoadedWithoutContainerWaitsPendingUntilTakenOrExpired() throws Exception {
        final AdManager manager = load("{\"items\":[[\"admob_banner\",\"ca-app-pub-1/2\"]]}", (FrameLayout) null, 100);
        assertTrue(manager.hasPending("splash"));

        load("{\"items\":[]}", container, 100);
        assertFalse(manager.hasPending("splash"));
        assertEquals(Arrays.asList("loaded", "loaded"), heard);
        assertEquals("ca-app-pub-1/2", ((AdView) container.getChildAt(0)).getAdUnitId());

        load("{\"pending\":\"0\",\"items\":[[\"admob_banner\",\"ca-app-pub-3/4\"]]}", (FrameLayout) null, 100);
        final AdView expired = (AdView) ((BannerAdapter) AdManager.unwrapAd(last)).getView();
        assertEquals(1, expired.getChildCount());
        assertFalse(manager.hasPending("splash"));
        assertEquals(0, expired.getChildCount());
    }
}
