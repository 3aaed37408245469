/*
 * Holds only constant strings and numbers plus one read-only list, shared across the ad layer as
 * log tags, parameter keys, event names, failure messages and patterns for reading a loaded ad's
 * markup. Because the String and primitive fields are compile-time constants, Java inlines their
 * values into the classes that use them. A changed value therefore takes effect only in classes
 * that are recompiled against it.
 */
package com.velverex;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Names, keys and messages of the ad layer.
 */
public class AdConstants {
    /**
     * Logger tags are plain strings. Two tags with the same text would merge in the logs, so each
     * value here is distinct.
     */
    public static final String TAG_WATERFALL = "Waterfall";
    public static final String TAG_BANNER = "AdmobBanner";
    public static final String TAG_INTERSTITIAL = "AdmobInterstitial";
    public static final String TAG_NATIVE = "AdmobNative";
    public static final String TAG_REWARDED = "AdmobRewarded";
    public static final String TAG_SECONDARY_BANNER = "AdmobSecondaryBanner";
    public static final String TAG_SECONDARY_INTERSTITIAL = "AdmobSecondaryInterstitial";
    public static final String loggerName = "AdPreview";

    // keys of a placement's parameters, and of the options of one waterfall entry
    public static final String KEY_KEY = "key";
    /**
     * These keys are matched as given; nothing in this class checks a placement's settings against
     * them.
     */
    public static final String KEY_ITEMS = "items";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_FLAGS = "flags";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_WATERFALL_TIMEOUT = "waterfall_timeout";
    public static final String KEY_PENDING = "pending";
    public static final String KEY_TEST_DEVICE = "test_device";
    public static final String KEY_WEBVIEW = "webview";
    public static final String KEY_SETTINGS = "settings";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_ITEM = "item";
    public static final String KEY_INDEX = "index";

    /**
     * Default per-entry timeout is 10,000 ms, or 10 s. The waterfall default of 30,000 ms equals
     * three full default entry timeouts.
     */
    public static final long DEFAULT_TIMEOUT_MS = 10000;
    public static final long DEFAULT_WATERFALL_TIMEOUT_MS = 30000;
    /**
     * 30 * 60 * 1000 is worked out in int arithmetic as 1,800,000 ms, or 30 minutes, and then
     * widened to long. A much longer span written the same way could overflow int before it is
     * widened.
     */
    public static final long DEFAULT_PENDING_MS = 30 * 60 * 1000;

    public static final String CACHE_KEY_PREFIX = "ad";
    public static final String REQUIRED_REGION = "US";

    public static final String MSG_NOT_INITIALIZED = "sdk not initialized";
    public static final String MSG_LABEL_MISMATCH = "unit id prefix mismatch";
    public static final String MSG_NOT_ENABLED = "not enabled";
    public static final String MSG_NOT_ALLOWED = "region not allowed";
    public static final String MSG_NOT_LOADED = "not loaded";
    public static final String ARGUMENT_NULL_MESSAGE = "argument is null";
    public static final String HIDDEN_FIELD_NAME = "modifiers";

    // patterns and paths for reading a loaded ad's markup; group 1 is the value
    public static final String JSON_ARRAY_PATTERN = "(?s)(\\[\\s*\\{.*\\}\\s*\\])";
    /**
     * Each of these three captures only a double-quoted value with no quote inside it, so
     * single-quoted or unquoted attributes do not match. data-url does not match inside
     * data-fallback-url, because the text before -url differs.
     */
    public static final String HREF_PATTERN = "href=\"([^\"]+)\"";
    public static final String PRIMARY_URL_PATTERN = "data-url=\"([^\"]+)\"";
    public static final String SECONDARY_URL_PATTERN = "data-fallback-url=\"([^\"]+)\"";
    public static final String KEY_URL = "url";
    public static final String KEY_PAYLOAD = "payload";
    /**
     * The six paths all start with the segment 0 and differ only in the field after the dot.
     */
    public static final String KEY_PRIMARY = "0.url";
    public static final String KEY_SECONDARY = "0.fallback_url";
    public static final String KEY_TERTIARY = "0.alt_url";
    public static final String KEY_MIN_VERSION = "0.min_version";
    public static final String KEY_MAX_VERSION = "0.max_version";
    public static final String KEY_SIZE = "0.size";

    // event names an AdEventTracker logs, and the events a ForwardingEventListener logs
    public static final String EVENT_REQUESTED = "requested";
    public static final String EVENT_LOADED = "loaded";
    public static final String EVENT_FAILED = "failed";
    public static final String EVENT_ERROR = "error";
    public static final String EVENT_STARTED = "started";
    public static final String EVENT_COMPLETED = "completed";
    public static final String EVENT_DISMISSED = "dismissed";
    public static final String EVENT_OPENED = "opened";
    public static final String EVENT_SHOWN = "shown";
    public static final String EVENT_INTERACTED = "interacted";
    public static final String LOG_REQUESTED = "requested";
    public static final String LOG_IGNORED = "ignored";
    public static final String LOG_INTERACTED = "interacted";
    public static final String LOG_ERROR = "error";
    public static final String LOG_STARTED = "started";
    public static final String LOG_DISMISSED = "dismissed";
    public static final String LOG_OPENED = "opened";
    public static final String LOG_SHOWN = "shown";

    // log tags, messages and keys of the InMobi, IronSource, LoopMe, MoPub, Mobfox, Presage, Smaato,
    // StartApp and Unity Ads adapters
    public static final String INMOBI_BANNER_TAG = "InMobiBanner";
    public static final String INMOBI_INTERSTITIAL_TAG = "InMobiInterstitial";
    public static final String INMOBI_NATIVE_TAG = "InMobiNative";
    public static final String INMOBI_SDK_TAG = "InMobiSdk";
    public static final String IRONSOURCE_INTERSTITIAL_TAG = "IronSourceInterstitial";
    public static final String IRONSOURCE_MANAGER_TAG = "IronSourceManager";
    public static final String IRONSOURCE_REWARDED_TAG = "IronSourceRewarded";
    public static final String LOOPME_BANNER_TAG = "LoopMeBanner";
    public static final String LOOPME_INTERSTITIAL_TAG = "LoopMeInterstitial";
    public static final String LOOPME_RECTANGLE_TAG = "LoopMeRectangle";
    public static final String LOOPME_REWARDED_TAG = "LoopMeRewarded";
    public static final String MOBFOX_BANNER_TAG = "MobfoxBanner";
    public static final String MOBFOX_INTERSTITIAL_TAG = "MobfoxInterstitial";
    public static final String MOBFOX_NATIVE_TAG = "MobfoxNative";
    /**
     * This holds the MoPub SDK tag even though the constant's name names no network.
     */
    public static final String TAG_SDK = "MoPubSdk";
    public static final String TAG_PRESAGE_INTERSTITIAL = "PresageInterstitial";
    public static final String TAG_PRESAGE_SDK = "PresageSdk";
    public static final String SMAATO_BANNER_TAG = "SmaatoBanner";
    public static final String SMAATO_INTERSTITIAL_TAG = "SmaatoInterstitial";
    public static final String SMAATO_NATIVE_TAG = "SmaatoNative";
    public static final String STARTAPP_INIT_TAG = "StartAppInit";
    public static final String STARTAPP_NATIVE_TAG = "StartAppNative";
    public static final String STARTAPP_NATIVE_VIEW_TAG = "StartAppNativeView";
    public static final String UNITY_HELPER_TAG = "UnityAdsHelper";
    public static final String UNITY_INTERSTITIAL_TAG = "UnityAdsInterstitial";
    public static final String UNITY_REWARDED_TAG = "UnityAdsRewarded";
    /**
     * These messages are plain strings. Code that compares failure messages must use these
     * constants, because matching on similar wording such as "not ready" would not find them.
     */
    public static final String ERROR_NOT_AVAILABLE = "sdk not available";
    public static final String ERROR_NOT_READY = "ad not ready";
    public static final String MSG_INVALID_PLACEMENT = "invalid placement";
    public static final String ERROR_MISSING_INVENTORY = "missing inventory hash";
    public static final String ERROR_NO_NATIVE_ASSETS = "no native layout";
    public static final String ERROR_NO_CONTAINER = "no container";
    public static final String ERROR_INVALID_BANNER_TYPE = "invalid banner type";
    public static final String ERROR_INVALID_PARAMS = "invalid parameters";
    public static final String PRESAGE_ZONE = "interstitial";
    public static final String KEY_NON_ACTIVITY = "non_activity";
    public static final String KEY_ADS_COUNT = "ads_count";
    public static final String KEY_CALL_TO_ACTION = "call_to_action";

    // extras of the ad preview screen
    public static final String extraRequestId = "request_id";
    public static final String extraPosition = "position";
    public static final String extraConfig = "config";

    // Amazon, AppLovin, Appnext and Audience Network adapters: logger names, the failures only
    // they report, placement keys they read, and the native views a placement may make clickable
    public static final String TAG_AMAZON_BANNER = "AmazonBanner";
    public static final String TAG_AMAZON_INTERSTITIAL = "AmazonInterstitial";
    public static final String TAG_APPLOVIN_BANNER = "AppLovinBanner";
    public static final String TAG_APPLOVIN_INTERSTITIAL = "AppLovinInterstitial";
    public static final String TAG_APPLOVIN_REWARDED = "AppLovinRewarded";
    public static final String TAG_APPLOVIN_INIT = "AppLovinInit";
    public static final String TAG_APPNEXT_BANNER = "AppnextBanner";
    public static final String TAG_APPNEXT_INTERSTITIAL = "AppnextInterstitial";
    public static final String TAG_APPNEXT_NATIVE = "AppnextNative";
    public static final String TAG_APPNEXT_VIDEO = "AppnextVideo";
    public static final String TAG_APPNEXT_INIT = "AppnextInit";
    public static final String FACEBOOK_INTERSTITIAL_TAG = "FacebookInterstitial";
    public static final String FACEBOOK_NATIVE_TAG = "FacebookNative";
    public static final String FACEBOOK_NATIVE_ADS_TAG = "FacebookNativeAds";
    public static final String FACEBOOK_REWARDED_TAG = "FacebookRewarded";
    public static final String TAG_ADCEL_BANNER = "AdCelBanner";
    public static final String TAG_ADCEL_INTERSTITIAL = "AdCelInterstitial";
    public static final String TAG_ADCEL_REWARDED = "AdCelRewarded";
    public static final String TAG_ADCEL_NATIVE = "AdCelNative";
    public static final String TAG_ADCEL = "AdCel";
    /**
     * KEY_CLICKABLE_VIEWS names a placement setting. Its value is made of the VIEW_ names below,
     * plus VIEW_GROUP_KEY.
     */
    public static final String MSG_NO_NETWORK = "no network";
    public static final String KEY_NETWORK_REQUIRED = "network_required";
    public static final String KEY_CLICKABLE_VIEWS = "clickable_views";
    public static final String VIEW_ICON = "icon";
    public static final String VIEW_TITLE = "title";
    public static final String VIEW_SUBTITLE = "subtitle";
    public static final String VIEW_SOCIAL_CONTEXT = "social";
    public static final String VIEW_CALL_TO_ACTION = "cta";
    public static final String VIEW_BODY = "body";
    public static final String VIEW_LABEL = "label";
    public static final String VIEW_RATING = "rating";
    public static final String VIEW_AD_CHOICES = "adchoices";
    public static final String VIEW_MEDIA = "media";
    public static final String VIEW_COVER = "cover";
    public static final String VIEW_ALL = "all";
    /**
     * Names the text views at once: a list holding it allows each of VIEW_GROUP_MEMBERS.
     */
    public static final String VIEW_GROUP_KEY = "text";
    /**
     * Holds six names and leaves out icon, rating, adchoices, media, cover and all, which have to
     * be listed on their own. Arrays.asList keeps the order shown. The unmodifiable wrapper makes
     * add, remove and set throw UnsupportedOperationException, so callers that need a changeable
     * list must copy it first.
     */
    public static final Collection<String> VIEW_GROUP_MEMBERS = Collections.unmodifiableList(Arrays.asList(
            VIEW_TITLE, VIEW_SUBTITLE, VIEW_SOCIAL_CONTEXT, VIEW_CALL_TO_ACTION, VIEW_BODY, VIEW_LABEL));
}
