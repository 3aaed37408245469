package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.applovin.adview.AppLovinAdView;
import com.jf.AdConfig;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waterfall items of the Amazon, AppLovin, Appnext, Audience Network, AdCel and com.sdk.ad
 * networks loading through the AdManager; an empty id fails through the network's SDK and the
 * waterfall moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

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

        @Override
        public void onShown(AdEvent event) {
            heard.add("shown");
        }

        @Override
        public void onDismissed(AdEvent event) {
            heard.add("closed");
        }
    };

    /**
     * Config keys as the fetched ad config gives them.
     */
    static NetworkSettings settings(final String appKey, final String pollName, final String prefix) {
        return new NetworkSettings() {
            @Override
            public String getClientId() {
                return appKey;
            }

            @Override
            public String getPollName() {
                return pollName;
            }

            @Override
            public String getKeyPrefix() {
                return prefix;
            }
        };
    }

    @After
    public void tearDown() {
        AdNetworks.settings.remove("applovin");
        AdNetworks.settings.remove("adcel");
        AdNetworks.settings.remove("amazon");
    }

    @Before
    public void setUp() {
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    void show(String placement) throws Exception {
        final AdManager manager = AdManager.getInstance(activity);
        manager.setPlacements(new JSONObject("{\"p\":" + placement + "}"));
        manager.showRequest(activity, new AdManager.PlacementRequest.Builder(activity, "p").setContainer(container).build(), listener);
        idle();
    }

    @Test
    public void appLovinStartsWithItsSettingsAndItsBannerFillsTheContainer() throws Exception {
        AdNetworks.set("applovin", settings(null, "poll", null));
        AdNetworks.start(activity, activity);

        show("{\"items\":[[\"applovin_interstitial\",\"\"],[\"applovin_banner\",\"zone-1\"]]}");

        assertEquals(Arrays.asList("loaded", "shown"), heard);
        assertTrue(container.getChildAt(0) instanceof AppLovinAdView);
    }

    @Test
    public void interstitialsAfterAnEmptyIdAreShownThenClosed() throws Exception {
        final String[] types = {"facebook_interstitial", "appnext_interstitial", "sdk_interstitial"};
        for (String type : types) {
            heard.clear();
            show("{\"items\":[[\"" + type + "\",\"\"],[\"" + type + "\",\"unit-1\"]]}");
            assertEquals(type, Arrays.asList("loaded", "shown", "closed"), heard);
            assertEquals(type, Integer.valueOf(1), ((WaterfallLoader) last).adapterPriority);
        }
    }

    @Test
    public void rewardedAdsAreShownAndClosed() throws Exception {
        AdNetworks.set("applovin", settings(null, "poll", null));
        AdNetworks.start(activity, activity);
        final String[] types = {"applovin_rewarded", "facebook_rewarded", "appnext_video"};
        for (String type : types) {
            heard.clear();
            final AdManager manager = AdManager.getInstance(activity);
            manager.setPlacements(new JSONObject("{\"" + type + "\":{\"items\":[[\"" + type + "\",\"\"],[\"" + type + "\",\"unit-1\"]]}}"));
            manager.load(activity, new AdManager.PlacementRequest.Builder(activity, type).build(), listener);
            idle();
            manager.showRequest(activity, new AdManager.PlacementRequest.Builder(activity, type).build(), listener);
            idle();
            assertEquals(type, Arrays.asList("loaded", "loaded", "shown", "closed"), heard);
            assertEquals(type, Integer.valueOf(1), ((WaterfallLoader) last).adapterPriority);
        }
    }

    @Test
    public void nativeAdsAreRenderedThroughTheScreensLayout() throws Exception {
        final LayoutBuilder layout = new LayoutBuilder(activity).setLayoutId(R.layout.swipe_native_ad)
                .setTitleId(R.id.adTitle).setCallToActionId(R.id.adCallToAction);
        final String[] types = {"facebook_native", "appnext_native"};
        for (String type : types) {
            heard.clear();
            final AdManager manager = AdManager.getInstance(activity);
            manager.setPlacements(new JSONObject("{\"p\":{\"items\":[[\"" + type + "\",\"\"],[\"" + type + "\",\"unit-1\"]]}}"));
            manager.load(activity, new AdManager.PlacementRequest.Builder(activity, "p").setContainer(container).setViewBinder(layout).build(), listener);
            idle();
            assertEquals(type, "loaded", heard.get(0));
            assertEquals(type, "unit-1", ((TextView) container.findViewById(R.id.adTitle)).getText().toString());
        }
    }

    @Test
    public void severalAdUnitsShowTheirFirstAdInTheContainer() throws Exception {
        for (String type : new String[] {"facebook_native_ads", "appnext_banner"}) {
            container.removeAllViews();
            final AdManager manager = AdManager.getInstance(activity);
            manager.setPlacements(new JSONObject("{\"p\":{\"items\":[[\"" + type + "\",\"unit-1\"]]}}"));
            manager.load(activity, new AdManager.PlacementRequest.Builder(activity, "p").setContainer(container)
                    .setViewBinder(AdManager.newLayoutBuilder(activity, R.layout.screens_native_ad)).build(), listener);
            idle();
            assertEquals(type, "unit-1 #1", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        }
    }

    @Test
    public void aLoaderLoadedAgainBeforeItsAdsCameKeepsEachLoadsOwnAds() {
        final List<String> titles = new ArrayList<String>();
        final FacebookNativeAdsLoader loader = new FacebookNativeAdsLoader();
        final AdCallback<NativeAdsAdapter> callback = new AdCallback<NativeAdsAdapter>() {
            @Override
            public void onLoaded(NativeAdsAdapter unit) {
                titles.add(loader.getNativeAds().isEmpty() ? "none" : ((FacebookNativeAdAdapter) loader.getNativeAds().get(0)).getTitle());
            }
        };
        for (String id : new String[] {"unit-1", "unit-2"}) {
            final Map<String, Object> params = new HashMap<String, Object>();
            AdUtils.putItem(params, new AdItem("facebook_native_ads", id, 0, 0, 0, null, 0));
            loader.loadAd(activity, params, callback);
        }
        idle();
        assertEquals(Arrays.asList("unit-1 #1", "unit-2 #1"), titles);
    }

    @Test
    public void amazonServesOnlyOnceStartedWithAnAppKeyAndItsBannerNeedsAContainer() throws Exception {
        AdRegistration.setAppKey(null);
        show("{\"items\":[[\"amazon_interstitial\",\"x\"]]}");
        assertEquals(Arrays.asList("failed 10"), heard);

        heard.clear();
        AdNetworks.set("amazon", settings("amazon-key", null, null));
        AdNetworks.start(activity, activity);
        show("{\"items\":[[\"amazon_interstitial\",\"x\"]]}");
        assertEquals(Arrays.asList("loaded", "shown", "closed"), heard);

        heard.clear();
        show("{\"items\":[[\"amazon_banner\",\"x\"]]}");
        assertEquals(Arrays.asList("loaded"), heard);
        assertTrue(container.getChildAt(0) instanceof AdLayout);

        final List<Integer> codes = new ArrayList<Integer>();
        final Map<String, Object> params = new HashMap<String, Object>();
        AdUtils.putItem(params, new AdItem("amazon_banner", "x", 0, 0, 0, null, 0));
        new AmazonBannerAdapter().loadAd(activity, params, new AdCallback<BannerAdapter>() {
            @Override
            public void onFailed(BannerAdapter unit, int code, String message, Object extra) {
                codes.add(code);
            }
        });
        idle();
        assertEquals(Arrays.asList(2), codes);
    }

    @Test
    public void adCelServesOnlyOnceStartedWithAnAppKey() throws Exception {
        show("{\"items\":[[\"adcel_interstitial\",\"x\"]]}");
        assertEquals(Arrays.asList("failed 10"), heard);

        heard.clear();
        AdNetworks.set("adcel", settings("adcel-key", null, null));
        AdNetworks.start(activity, activity);
        idle();
        show("{\"items\":[[\"adcel_interstitial\",\"x\"]]}");
        assertEquals(Arrays.asList("loaded", "shown", "closed"), heard);

        heard.clear();
        show("{\"items\":[[\"adcel_banner\",\"x\"]]}");
        assertEquals(Arrays.asList("loaded"), heard);
        assertEquals(1, container.getChildCount());

        heard.clear();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        show("{\"items\":[[\"adcel_banner\",\"x\"]]}");
        assertEquals(Arrays.asList("failed 10"), heard);
    }

    @Test
    public void placementSettingsHoldWithoutNetworkSettings() throws Exception {
        show("{\"settings\":" + new JSONObject().put(AdConfig.keyPrefixKey.getValue(), "fb-")
                + ",\"items\":[[\"facebook_interstitial\",\"other-1\"],[\"facebook_interstitial\",\"fb-1\"]]}");
        assertEquals(Arrays.asList("loaded", "shown", "closed"), heard);
        assertEquals(Integer.valueOf(1), ((WaterfallLoader) last).adapterPriority);
    }

    @Test
    public void facebookChecksPrefixAndNetworkBeforeAsking() {
        final List<Integer> codes = new ArrayList<Integer>();
        final AdCallback<BaseNativeAdapter> callback = new AdCallback<BaseNativeAdapter>() {
            @Override
            public void onFailed(BaseNativeAdapter unit, int code, String message, Object extra) {
                codes.add(code);
            }
        };
        final Map<String, Object> params = new HashMap<String, Object>();
        AdUtils.putItem(params, new AdItem("facebook_native", "other-1", 0, 0, 0, null, 0));
        params.put(AdConstants.KEY_SETTINGS, settings(null, null, "fb-"));
        new FacebookNativeAdAdapter().loadAd(activity, params, callback);

        params.put(AdConstants.KEY_NETWORK_REQUIRED, "1");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new FacebookNativeAdAdapter().loadAd(activity, params, callback);
        idle();

        assertEquals(Arrays.asList(2, 9), codes);
    }
}
