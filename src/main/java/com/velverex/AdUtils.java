/*
 * Static glue between AdManager and the adapters. parsePlacement turns placement JSON into a
 * parameter map, createParams copies it and adds the key and the screen's request, and the get and
 * is helpers read values back with defaults through getLong, which takes numbers or their text.
 * Waterfall entries are Vectors that parseItem turns into AdItem and createUnit turns into an
 * adapter through UNIT_TYPES. The notify helpers post callback events to a handler so listeners
 * run on its thread in posting order, and the class probes tell which network libraries are linked
 * into the app.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * Helpers of the ad layer: the waterfall's parameters and entries, the adapters' events posted on
 * their handler, and the factory that makes an adapter for a waterfall entry.
 */
public class AdUtils {

    private static final Logger log = LoggerFactory.getLogger(AdUtils.class);

    /**
     * Adapter of each entry type. Networks add their adapters here.
     */
    static final Map<String, Class<? extends AdUnit>> UNIT_TYPES = new HashMap<String, Class<? extends AdUnit>>();

    static {
        // Keys must equal the type text of waterfall entries; the part before the first underscore
        // also names the entry's network settings through AdNetworks.forType, so
        // admob_secondary_banner reads the admob settings.
        UNIT_TYPES.put("admob_banner", AdmobBanner.class);
        UNIT_TYPES.put("admob_interstitial", AdmobInterstitial.class);
        UNIT_TYPES.put("admob_native", AdmobNative.class);
        UNIT_TYPES.put("admob_rewarded", AdmobRewarded.class);
        UNIT_TYPES.put("admob_secondary_banner", AdmobSecondaryBanner.class);
        UNIT_TYPES.put("admob_secondary_interstitial", AdmobSecondaryInterstitial.class);
        UNIT_TYPES.put("amazon_banner", AmazonBannerAdapter.class);
        UNIT_TYPES.put("amazon_interstitial", AmazonInterstitialAdapter.class);
        UNIT_TYPES.put("applovin_banner", AppLovinBannerAdapter.class);
        UNIT_TYPES.put("applovin_interstitial", AppLovinInterstitialAdapter.class);
        UNIT_TYPES.put("applovin_rewarded", AppLovinRewardedAdapter.class);
        UNIT_TYPES.put("appnext_banner", AppnextBannerAdapter.class);
        UNIT_TYPES.put("appnext_interstitial", AppnextInterstitialAdapter.class);
        UNIT_TYPES.put("appnext_native", AppnextNativeAdapter.class);
        UNIT_TYPES.put("appnext_video", AppnextVideoAdapter.class);
        UNIT_TYPES.put("facebook_interstitial", FacebookInterstitialAdapter.class);
        UNIT_TYPES.put("facebook_native", FacebookNativeAdAdapter.class);
        UNIT_TYPES.put("facebook_native_ads", FacebookNativeAdsLoader.class);
        UNIT_TYPES.put("facebook_rewarded", FacebookRewardedAdAdapter.class);
        UNIT_TYPES.put("adcel_banner", BannerAdWrapper.class);
        UNIT_TYPES.put("adcel_interstitial", InterstitialAdWrapper.class);
        UNIT_TYPES.put("adcel_rewarded", RewardedAdWrapper.class);
        UNIT_TYPES.put("adcel_native", NativeAdWrapper.class);
        UNIT_TYPES.put("sdk_interstitial", InterstitialAdapter2.class);
        UNIT_TYPES.put("inmobi_banner", InMobiBannerAdapter.class);
        UNIT_TYPES.put("inmobi_interstitial", InMobiInterstitialAdapter.class);
        UNIT_TYPES.put("inmobi_native", InMobiNativeAdapter.class);
        UNIT_TYPES.put("ironsource_interstitial", IronSourceInterstitialAdapter.class);
        UNIT_TYPES.put("ironsource_rewarded", IronSourceRewardedAdapter.class);
        UNIT_TYPES.put("loopme_banner", LoopMeBannerAdapter.class);
        UNIT_TYPES.put("loopme_rectangle", LoopMeRectangleAdapter.class);
        UNIT_TYPES.put("loopme_interstitial", LoopMeInterstitialAdapter.class);
        UNIT_TYPES.put("loopme_rewarded", LoopMeRewardedAdapter.class);
        UNIT_TYPES.put("mopub_banner", MoPubBannerAdapter.class);
        UNIT_TYPES.put("mopub_interstitial", MoPubInterstitialAdapter.class);
        UNIT_TYPES.put("mopub_native", MoPubNativeAdapter.class);
        UNIT_TYPES.put("mobfox_banner", MobfoxBannerAdapter.class);
        UNIT_TYPES.put("mobfox_interstitial", MobfoxInterstitialAdapter.class);
        UNIT_TYPES.put("mobfox_native", MobfoxNativeAdapter.class);
        UNIT_TYPES.put("presage_interstitial", PresageInterstitialAdapter.class);
        UNIT_TYPES.put("smaato_interstitial", SmaatoInterstitialAdapter.class);
        UNIT_TYPES.put("smaato_native", SmaatoNativeAdapter.class);
        UNIT_TYPES.put("startapp_banner", SmaatoBannerAdapter.class);
        UNIT_TYPES.put("startapp_native_view", StartAppNativeViewAdapter.class);
        UNIT_TYPES.put("unity_interstitial", UnityAdsInterstitialAdapter.class);
        UNIT_TYPES.put("unity_rewarded", UnityAdsRewardedAdapter.class);
    }

    /**
     * A new adapter for the entry's type, or null for an unknown type.
     */
    public static AdUnit createUnit(AdItem item) {
        // Lookup is exact and case-sensitive; a type not registered is logged and skipped.
        final Class<? extends AdUnit> type = UNIT_TYPES.get(item.getType());
        if (type == null) {
            log.debug("no adapter for " + item.getType());
            return null;
        }
        try {
            // Needs a public no-argument constructor; a class without one, or a constructor that
            // throws an Exception, is reported and gives null.
            return type.newInstance();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    // region placement parameters

    /**
     * Reads a placement of the config: "items" (and the items of an "extra" group) are lists of
     * entries, each a list of type, unit id, priority, timeout, flags, size and expiry time;
     * "settings" are the networks' NetworkSettings; every other value is kept as text.
     */
    public static Map<String, Object> parsePlacement(JSONObject json) {
        final Map<String, Object> params = new HashMap<String, Object>();
        final Iterator<String> names = json.keys();
        while (names.hasNext()) {
            final String name = names.next();
            if (AdConstants.KEY_ITEMS.equals(name)) {
                // Kept as nested Vectors of text; a missing or non-array value becomes an empty
                // Vector.
                params.put(name, toVector(json.optJSONArray(name)));
            } else if (AdConstants.KEY_SETTINGS.equals(name)) {
                final JSONObject settings = json.optJSONObject(name);
                if (settings != null) {
                    // Settings that are not an object are left out, so getCacheSettings gives
                    // null.
                    params.put(name, ThriftStore.fromJsonObject(settings, NetworkSettings.class));
                }
            } else if (AdConstants.KEY_EXTRA.equals(name)) {
                final JSONObject extra = json.optJSONObject(name);
                if (extra != null) {
                    // enabled is false when the group leaves it out.
                    params.put(name, new ItemGroup(extra.optBoolean(AdConstants.KEY_ENABLED), toVector(extra.optJSONArray(AdConstants.KEY_ITEMS))));
                }
            } else {
                // Numbers and booleans are kept as their text, e.g. 5000 becomes "5000", which
                // getLong parses back.
                params.put(name, json.optString(name));
            }
        }
        return params;
    }

    static Vector toVector(JSONArray array) {
        final Vector vector = new Vector();
        // An absent array gives an empty Vector, never null.
        if (array == null) {
            return vector;
        }
        for (int i = 0; i < array.length(); i++) {
            final JSONArray inner = array.optJSONArray(i);
            // Example: [["admob_banner","u1",5]] becomes a Vector holding one Vector of
            // "admob_banner", "u1" and "5".
            vector.add(inner != null ? toVector(inner) : array.optString(i));
        }
        return vector;
    }

    /**
     * The placement's parameters with its key and the screen's request.
     */
    public static Map<String, Object> createParams(String key, Map<String, Object> placement, AdManager.PlacementRequest request) {
        // A shallow copy: putting key and request leaves the stored placement unchanged, while its
        // Vectors and settings are shared.
        final Map<String, Object> params = placement != null ? new HashMap<String, Object>(placement) : new HashMap<String, Object>();
        params.put(AdConstants.KEY_KEY, key);
        params.put(AdConstants.KEY_REQUEST, request);
        return params;
    }

    public static AdManager.PlacementRequest getAdRequest(Map<String, Object> params) {
        final Object request = params.get(AdConstants.KEY_REQUEST);
        // A missing or foreign value gives null, so the request-based getters fall back to their
        // defaults.
        return request instanceof AdManager.PlacementRequest ? (AdManager.PlacementRequest) request : null;
    }

    public static String getKey(Map<String, Object> params) {
        final Object key = params.get(AdConstants.KEY_KEY);
        return key != null ? key.toString() : null;
    }

    /**
     * The key events are logged under, or null when the request turned logging off.
     */
    public static String getRequestKey(Map<String, Object> params) {
        final AdManager.PlacementRequest request = getAdRequest(params);
        // Without a request logging is on; with one, its loggingEnabled decides.
        return request == null || request.loggingEnabled ? getKey(params) : null;
    }

    /**
     * 0 unless the placement sets flags. 0 is no fallback.
     */
    public static int getFlags(Map<String, Object> params) {
        // Parsed as long and cast, so a value past the int range wraps.
        return (int) getLong(params, AdConstants.KEY_FLAGS, 0);
    }

    public static long getWaterfallTimeoutMs(Map<String, Object> params) {
        // Falls back to AdConstants.DEFAULT_WATERFALL_TIMEOUT_MS when unset or not a whole number.
        return getLong(params, AdConstants.KEY_WATERFALL_TIMEOUT, AdConstants.DEFAULT_WATERFALL_TIMEOUT_MS);
    }

    /**
     * How long an ad loaded without a container stays pending.
     */
    public static long getPendingMs(Map<String, Object> params) {
        return getLong(params, AdConstants.KEY_PENDING, AdConstants.DEFAULT_PENDING_MS);
    }

    /**
     * The network settings the app gave the placement, or null.
     */
    public static NetworkSettings getCacheSettings(Map<String, Object> params) {
        final Object settings = params.get(AdConstants.KEY_SETTINGS);
        return settings instanceof NetworkSettings ? (NetworkSettings) settings : null;
    }

    public static String getTestDeviceId(Map<String, Object> params) {
        final Object id = params.get(AdConstants.KEY_TEST_DEVICE);
        return id != null ? id.toString() : null;
    }

    public static boolean requiresWebView(Map<String, Object> params) {
        // Any non-zero whole number turns it on; text that does not parse counts as off.
        return getLong(params, AdConstants.KEY_WEBVIEW, 0) != 0;
    }

    /**
     * The request's clickable setting; true without a request.
     */
    public static boolean isMediaAllowed(Map<String, Object> params) {
        final AdManager.PlacementRequest request = getAdRequest(params);
        return request == null || request.clickable;
    }

    /**
     * The request's animate setting; true without a request.
     */
    public static boolean isVideoFallback(Map<String, Object> params) {
        final AdManager.PlacementRequest request = getAdRequest(params);
        return request == null || request.animate;
    }

    static long getLong(Map<String, Object> params, String name, long fallback) {
        final Object value = params.get(name);
        // Numbers, such as the Integer that putIndex stores, are used as they are.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Text is trimmed and parsed: " 3000 " gives 3000, while "3.5", "abc" or a missing
            // value give the fallback.
            return value != null ? Long.parseLong(value.toString().trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // endregion

    // region waterfall entries

    public static Vector getItemList(Map<String, Object> params) {
        final Object items = params.get(AdConstants.KEY_ITEMS);
        // Null when the placement has no items key; parsePlacement itself never stores null there.
        return items instanceof Vector ? (Vector) items : null;
    }

    public static ItemGroup getExtraItems(Map<String, Object> params) {
        // Null when the placement had no extra object.
        final Object extra = params.get(AdConstants.KEY_EXTRA);
        return extra instanceof ItemGroup ? (ItemGroup) extra : null;
    }

    /**
     * Reads an entry: type and unit id, then priority, timeout, flags, size and expiry time, each
     * optional. Null for an entry without a type.
     */
    public static AdItem parseItem(String name, Vector element) {
        // A missing, empty or blank-typed entry is logged under name and gives null.
        if (element == null || element.isEmpty() || TextHelper.isBlank(String.valueOf(element.get(0)))) {
            log.debug(name + " without type: " + element);
            return null;
        }
        try {
            // Example: ["admob_banner", "u1", "", "5000"] gives priority 0, timeout 5000 ms, flags
            // 0, size null and expiry 0; text such as "soon" in a number position throws and the
            // whole entry is dropped.
            return new AdItem(element.get(0).toString(), textAt(element, 1),
                    (int) longAt(element, 2, 0), longAt(element, 3, 0), (int) longAt(element, 4, 0),
                    textAt(element, 5), longAt(element, 6, 0));
        } catch (NumberFormatException e) {
            log.debug(name + " not read: " + element);
            return null;
        }
    }

    static String textAt(Vector element, int index) {
        // Positions past the end or holding null give null, so short entries are allowed.
        return index < element.size() && element.get(index) != null ? element.get(index).toString() : null;
    }

    static long longAt(Vector element, int index, long fallback) {
        final String text = textAt(element, index);
        // Blank text gives the fallback; other text must parse after trimming, or
        // NumberFormatException reaches parseItem.
        return TextHelper.isBlank(text) ? fallback : Long.parseLong(text.trim());
    }

    public static void putItem(Map<String, Object> options, AdItem item) {
        options.put(AdConstants.KEY_ITEM, item);
    }

    public static void putIndex(Map<String, Object> options, int index) {
        // Stored as an Integer and read back through getLong's Number branch.
        options.put(AdConstants.KEY_INDEX, index);
    }

    public static AdItem toAdItem(Map<String, Object> options) {
        final Object item = options.get(AdConstants.KEY_ITEM);
        return item instanceof AdItem ? (AdItem) item : null;
    }

    /**
     * The entry's priority, else its index in the list.
     */
    public static Integer getPriority(Map<String, Object> options) {
        final AdItem item = toAdItem(options);
        // Priority 0 counts as unset, so an entry at index 2 without a priority ranks 2, and an
        // explicit 0 cannot be told from unset.
        if (item != null && item.priority != 0) {
            return item.priority;
        }
        // Without a stored index the result is 0.
        return (int) getLong(options, AdConstants.KEY_INDEX, 0);
    }

    public static String getAdUnitId(Map<String, Object> options) {
        final AdItem item = toAdItem(options);
        return item != null ? item.unitId : null;
    }

    public static int getFormatFlags(Map<String, Object> options) {
        final AdItem item = toAdItem(options);
        return item != null ? item.flags : 0;
    }

    /**
     * The entry's timeout, else the placement's.
     */
    public static long getTimeoutMs(Map<String, Object> options) {
        final AdItem item = toAdItem(options);
        // A timeout of 0 or less falls through to the placement's timeout, then to
        // AdConstants.DEFAULT_TIMEOUT_MS.
        if (item != null && item.timeoutMs > 0) {
            return item.timeoutMs;
        }
        return getLong(options, AdConstants.KEY_TIMEOUT, AdConstants.DEFAULT_TIMEOUT_MS);
    }

    /**
     * The entry's size name, else the request's size as "300x250", else null.
     */
    public static String getSizeName(Map<String, Object> options) {
        final AdItem item = toAdItem(options);
        if (item != null && !TextHelper.isBlank(item.size)) {
            return item.size;
        }
        final AdManager.PlacementRequest request = getAdRequest(options);
        // Both sides must be above 0: 300 and 250 give "300x250", 300 and 0 give null.
        if (request != null && request.width > 0 && request.height > 0) {
            return request.width + "x" + request.height;
        }
        return null;
    }

    public static AdData extractData(Map<String, Object> options) {
        final Map<String, String> values = new HashMap<String, String>();
        // Only text values are copied; items, groups, settings, the request, the AdItem and the
        // Integer index are left out.
        for (Map.Entry<String, Object> entry : options.entrySet()) {
            if (entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return new AdData(values);
    }

    // endregion

    // region events

    /**
     * The request that logs a unit's events under key, when the app set an event listener.
     */
    public static TrackedAdRequest createRequest(String key, AdUnit unit) {
        // A null key, as getRequestKey gives for a request with logging off, or no listener means
        // no tracker and no events.
        if (key == null || AdManager.eventListener == null) {
            return null;
        }
        return new AdEventTracker(AdManager.eventListener, key, null);
    }

    public static TrackedAdRequest buildRequest(Map<String, Object> params) {
        // Events are logged under the placement key only when logging is on and a listener is set.
        return createRequest(getRequestKey(params), null);
    }

    /**
     * Event name of a unit: the request key, the unit's adapter and the event.
     */
    public static String buildEventName(String key, AdUnit unit, String event) {
        // Example: key "home", an AdmobBanner unit and "loaded" give "home_AdmobBanner_loaded";
        // without a unit it is "home__loaded".
        return key + "_" + (unit != null ? getAdKey(unit) : "") + "_" + event;
    }

    public static <T> void notifyLoaded(Handler handler, final AdCallback<T> callback, final T unit) {
        // Posting makes the callback run later on the handler's thread, never inside the caller's
        // stack, even when the caller is already on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(unit);
            }
        });
    }

    public static <T> void notifyFailure(Handler handler, final AdCallback<T> callback, final T unit, final int code, final String message, final Object extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(unit, code, message, extra);
            }
        });
    }

    public static <T> void notifyShown(Handler handler, final AdCallback<T> callback, final T unit) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onShown(unit);
            }
        });
    }

    /**
     * A show without a loaded ad is heard as an error.
     */
    public static <T> void notifyNotReady(Handler handler, final AdCallback<T> callback, final T unit) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The second argument is always null here.
                callback.onError(unit, null);
            }
        });
    }

    /**
     * A native view was made for the ad.
     */
    public static <T> void notifyViewed(Handler handler, final AdCallback<T> callback, final T unit) {
        // Only this notifier checks the callback; the others post anyway, and a null callback then
        // throws when the Runnable runs.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Heard through onShown, the same event notifyShown sends.
                callback.onShown(unit);
            }
        });
    }

    public static void destroyUnit(Handler handler, final AdUnit unit) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after every event already posted to the same handler, since a handler runs
                // its messages in order.
                unit.destroy();
            }
        });
    }

    /**
     * When track is true, the first time the view is attached to a window is heard as the ad's
     * impression.
     */
    public static <T> void trackView(final Logger log, final Handler handler, View view, final T unit, final AdCallback<T> callback, boolean track) {
        // Nothing is registered when any of these fails, so no impression is ever sent for the
        // view.
        if (view == null || callback == null || !track) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // One flag per listener: the impression is sent on the first attach only, and later
            // re-attachments are ignored while the listener stays on the view.
            boolean seen = false;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (seen) {
                    return;
                }
                seen = true;
                log.debug("impression");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImpression(unit);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Applies a preview's view options to its frame. ViewConfig carries no options yet, so the
     * frame stays as laid out.
     */
    public static void applyConfig(Activity activity, View view, ViewConfig config) {
    }

    /**
     * Shows view and gives other the visibility.
     */
    public static void applyVisibility(View view, int visibility, View other) {
        if (view != null) {
            // view is made VISIBLE whatever visibility says; other gets visibility and is skipped
            // when it is view itself, so view stays visible. Example: (ad, GONE, placeholder)
            // shows the ad and takes the placeholder out of layout.
            view.setVisibility(View.VISIBLE);
        }
        if (other != null && other != view) {
            other.setVisibility(visibility);
        }
    }

    // endregion

    // region loaded ads

    /**
     * Hands what was read from a loaded ad to the request that logs it.
     */
    public static void cacheAd(TrackedAdRequest request, String key, final AdMetadata metadata) {
        // No tracker, which happens with logging off or no listener, means nothing is kept.
        if (request == null || metadata == null) {
            return;
        }
        TrackedAdRequest.AdParams params = request.getParams();
        if (params == null) {
            // Made once per tracker; later calls add to the same map, and a key seen before is
            // replaced.
            final Map<String, Object> data = new HashMap<String, Object>();
            params = new TrackedAdRequest.AdParams() {
                @Override
                public Map<String, Object> getData() {
                    return data;
                }
            };
            request.setParams(params);
        }
        // Only the raw text is stored, not the urls.
        params.getData().put(key, metadata.getData());
    }

    public static String getAdKey(AdUnit unit) {
        // The simple class name, so two adapters of the same class give the same key.
        return unit.getClass().getSimpleName();
    }

    public static AdMetadata createMetadata() {
        return new AdMetadata();
    }

    public static AdMetadata parseMetadata(String text) {
        final AdMetadata metadata = new AdMetadata();
        // All other fields stay null until set.
        metadata.data = text;
        return metadata;
    }

    public static void attachSource(AdMetadata metadata, String source) {
        // Replaces the data text only; the url and version fields are kept.
        metadata.data = source;
    }

    /**
     * "320x50" gives (320, 50); anything else gives null.
     */
    public static Point parseSize(String text) {
        if (text == null) {
            return null;
        }
        // Example: " 320X50" splits into "320" and "50"; "320x" leaves one part since trailing
        // empties are dropped, and "ax50" fails to parse, both giving null.
        final String[] parts = text.trim().toLowerCase().split("x");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String generateId() {
        // A random UUID string, different on each call.
        return UUID.randomUUID().toString();
    }

    /**
     * True when the Google ads library the adapters build on is in the app.
     */
    public static boolean isAdMobReady() {
        try {
            // forName loads and initializes the class; Throwable is caught so a linkage error also
            // reads as not ready.
            Class.forName("com.google.android.gms.ads.MobileAds");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    // endregion

    // region other networks

    public static boolean isInMobiEnabled() {
        return hasClass("com.inmobi.sdk.InMobiSdk");
    }

    /**
     * True when the LoopMe library is in the app.
     */
    public static boolean isLoopMeReady() {
        return hasClass("com.loopme.LoopMeInterstitial");
    }

    public static boolean isMobfoxReady() {
        return hasClass("com.mobfox.sdk.bannerads.Banner");
    }

    /**
     * True when the Presage library is in the app.
     */
    public static boolean isPresageReady() {
        return hasClass("io.presage.Presage");
    }

    /**
     * True when the StartApp library is in the app.
     */
    public static boolean isStartAppReady() {
        return hasClass("com.startapp.android.publish.adsCommon.StartAppSDK");
    }

    public static boolean isSmaatoReady() {
        return hasClass("com.smaato.soma.AdSettings");
    }

    public static boolean isUnityReady() {
        return hasClass("com.unity3d.ads.UnityAds");
    }

    static boolean hasClass(String name) {
        try {
            // Same probe as isAdMobReady: any Throwable, including NoClassDefFoundError, means
            // absent.
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * True when the Amazon ads library is in the app.
     */
    public static boolean isAmazonAvailable() {
        return hasClass("com.amazon.device.ads.AdRegistration");
    }

    /**
     * True when the AppLovin library is in the app.
     */
    public static boolean isAppLovinReady() {
        return hasClass("com.applovin.sdk.AppLovinSdk");
    }

    /**
     * True when the Appnext library is in the app.
     */
    public static boolean isAppnextReady() {
        return hasClass("com.appnext.base.Appnext");
    }

    /**
     * True when the com.sdk.ad library is in the app.
     */
    public static boolean isAdSdkAvailable() {
        return hasClass("com.sdk.ad.AdSdk");
    }

    /**
     * True when the Audience Network library is in the app.
     */
    public static boolean isFacebookEnabled() {
        return hasClass("com.facebook.ads.NativeAd");
    }

    /**
     * True when the placement asks for a connection before a request.
     */
    public static boolean isNetworkRequired(Map<String, Object> params) {
        // Read like requiresWebView: any non-zero whole number means true.
        return getLong(params, AdConstants.KEY_NETWORK_REQUIRED, 0) != 0;
    }

    /**
     * The native views the placement makes clickable, names joined by "|", or null.
     */
    public static String getClickableViews(Map<String, Object> params) {
        final Object views = params.get(AdConstants.KEY_CLICKABLE_VIEWS);
        return views != null ? views.toString() : null;
    }

    public static String[] trimNames(String[] names) {
        for (int i = 0; i < names.length; i++) {
            // Trims in place: the array passed in is changed and returned, and a null element
            // throws NullPointerException.
            names[i] = names[i].trim();
        }
        return names;
    }

    /**
     * "match_parent" gives -1, "wrap_content" -2, "12" or "12dp" the pixels of 12dp and "12px" 12;
     * null or anything else gives Integer.MIN_VALUE.
     */
    public static int parseDimension(Context context, String text) {
        if (TextHelper.isBlank(text)) {
            return Integer.MIN_VALUE;
        }
        final String value = text.trim().toLowerCase();
        // fill_parent is accepted as MATCH_PARENT too.
        if (value.equals("match_parent") || value.equals("fill_parent")) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value.equals("wrap_content")) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        try {
            if (value.endsWith("px")) {
                // Only whole pixels: "12.5px" fails to parse and gives Integer.MIN_VALUE.
                return Integer.parseInt(value.substring(0, value.length() - 2).trim());
            }
            final float dips = Float.parseFloat(value.endsWith("dp") ? value.substring(0, value.length() - 2).trim() : value);
            // Bare numbers count as dp. With density 2.0, "12" gives 24 and "1.3dp" gives
            // round(2.6) = 3.
            return Math.round(dips * context.getResources().getDisplayMetrics().density);
        } catch (NumberFormatException e) {
            // Integer.MIN_VALUE lies apart from -1 and -2, so callers can tell an unreadable value
            // from the two layout constants.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The request's skip-cache setting; false without a request.
     */
    public static boolean isSkipCache(Map<String, Object> params) {
        final AdManager.PlacementRequest request = getAdRequest(params);
        return request != null && request.skipCache;
    }

    /**
     * The request's logging setting; true without a request.
     */
    public static boolean isImpressionTracked(Map<String, Object> params) {
        final AdManager.PlacementRequest request = getAdRequest(params);
        return request == null || request.loggingEnabled;
    }

    /**
     * True when the placement names a test device.
     */
    public static boolean isTestMode(Map<String, Object> params) {
        // Any value stored under the test device key counts, whatever its text.
        return getTestDeviceId(params) != null;
    }

    /**
     * True when the placement lets an ad load without an Activity.
     */
    public static boolean isNonActivityAllowed(Map<String, Object> params) {
        // Read like requiresWebView: any non-zero whole number means true.
        return getLong(params, AdConstants.KEY_NON_ACTIVITY, 0) != 0;
    }

    /**
     * The Activity that context is or wraps, or null.
     */
    public static Activity findActivity(Context context) {
        // Walks the wrapper chain; Activity is itself a ContextWrapper, so it is found on the way,
        // while a chain ending in a context that is not a wrapper, as an Application's does, gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * As trackView, and listener hears every attach and detach of the view.
     */
    public static <T> void trackView(Logger log, Handler handler, View view, T unit, AdCallback<T> callback, boolean track, View.OnAttachStateChangeListener listener) {
        if (view != null) {
            // The extra listener is added before the tracking one, so it hears each attach first,
            // and it stays on the view even when tracking is off.
            view.addOnAttachStateChangeListener(listener);
        }
        trackView(log, handler, view, unit, callback, track);
    }

    // endregion
}
