/*
 * Sends each analytics event to up to five back ends: AnnieSdk, Tencent stat, Firebase, Google
 * Analytics and Umeng. It also starts crash reporting, AppsFlyer and TweetyBird, each switched on
 * by its own field in an AnalyticsConfig. A single process-wide instance comes from getInstance,
 * and init must then run with a config; until then every isXxxEnabled check returns false, so
 * sendEvent and setDebugMode reach no back end. sendEvent pulls the label and numeric value out of
 * the attribute map. For each back end it applies that back end's EventFilter and the attribution
 * filters received by broadcast, then converts the map to the shape that SDK takes: Bundle,
 * Properties or string map.
 */
package com.velverex;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.SyncService;
import com.appannie.tbird.TweetyBirdService;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

public final class AnalyticsManager {
    static final Logger logger = LoggerFactory.getLogger(AnalyticsKeys.LOG_TAG);

    /**
     * These are the attribute-map keys sendEvent reads and writes. KEY_LABEL and KEY_VALUE are
     * pulled out as the label and numeric value, and KEY_CATEGORY is where the category is added
     * for stat, Firebase and Umeng.
     */
    public static final String KEY_CATEGORY = AnalyticsKeys.KEY_CATEGORY;
    public static final String KEY_LABEL = AnalyticsKeys.KEY_LABEL;
    public static final String KEY_VALUE = AnalyticsKeys.KEY_VALUE;

    /**
     * Copies the attribute map into a Firebase event Bundle, choosing the typed put from each
     * value's runtime class. A null map gives an empty Bundle. A value of any other type, or null,
     * is left out, so a Character or a nested Map is dropped without notice. Example: {"n": 3,
     * "s": "x"} becomes putInt("n", 3) and putString("s", "x").
     */
    static Bundle toBundle(Map<String, Object> attr) {
        Bundle parameters = new Bundle();
        if (attr == null) return parameters;
        Set<String> keys = attr.keySet();
        for (String key : keys) {
            Object value = attr.get(key);
            if (value instanceof Boolean) {
                parameters.putBoolean(key, (Boolean) value);
            }
            if (value instanceof Byte) {
                parameters.putByte(key, (Byte) value);
            }
            if (value instanceof Short) {
                parameters.putShort(key, (Short) value);
            }
            if (value instanceof Integer) {
                parameters.putInt(key, (Integer) value);
            }
            if (value instanceof Long) {
                parameters.putLong(key, (Long) value);
            }
            if (value instanceof Float) {
                parameters.putFloat(key, (Float) value);
            }
            if (value instanceof Double) {
                parameters.putDouble(key, (Double) value);
            }
            if (value instanceof String) {
                parameters.putString(key, (String) value);
            }
            if (value instanceof boolean[]) {
                parameters.putBooleanArray(key, (boolean[]) value);
            }
            if (value instanceof byte[]) {
                parameters.putByteArray(key, (byte[]) value);
            }
            if (value instanceof short[]) {
                parameters.putShortArray(key, (short[]) value);
            }
            if (value instanceof int[]) {
                parameters.putIntArray(key, (int[]) value);
            }
            if (value instanceof long[]) {
                parameters.putLongArray(key, (long[]) value);
            }
            if (value instanceof float[]) {
                parameters.putFloatArray(key, (float[]) value);
            }
            if (value instanceof double[]) {
                parameters.putDoubleArray(key, (double[]) value);
            }
            if (value instanceof String[]) {
                parameters.putStringArray(key, (String[]) value);
            }
            if (value instanceof ArrayList<?>) {
                parameters.putStringArrayList(key, (ArrayList<String>) value);
            }
        }
        return parameters;
    }

    /**
     * Returns the KEY_LABEL entry as text via toString, or null when the map or the entry is
     * missing. In sendEvent only the GA branch uses it.
     */
    static String getLabel(Map<String, Object> attr) {
        Object result = null;
        if (attr != null) {
            result = attr.get(KEY_LABEL);
        }
        return result != null ? result.toString() : null;
    }

    /**
     * Event filter
     *
     * @param cat       event category
     * @param act       event action
     * @param attribute event attributes
     * @return true or false
     */
    public interface EventFilter {
        /**
         * Called once per back end for each sendEvent, with the map the caller passed, which may
         * be null. Returning false skips only that back end.
         */
        boolean accept(String cat, String act, Map<String, Object> attribute);
    }

    /**
     * A missing filter lets every event through; otherwise the configured filter alone decides.
     */
    private static boolean passesEventFilter(EventFilter filter, String cat, String act, Map<String, Object> attribute) {
        return filter == null || filter.accept(cat, act, attribute);
    }

    /**
     * The value must pass both filters, and a null filter counts as passing. In sendEvent the
     * first is always the attribution eventFilter and the second a per-back-end one, and the
     * action is the value tested.
     */
    private static boolean passesAttributeFilters(AttributeFilter filter, AttributeFilter global, String value) {
        return (filter == null || filter.accept(value)) && (global == null || global.accept(value));
    }

    /**
     * convert map to Properties
     *
     * @param attr the attr map
     * @return Properties
     */
    static Properties toProperties(Map<String, Object> attr) {
        // Properties is a Hashtable, so put throws NullPointerException on a null value. The stat
        // branch of sendEvent catches that and sends nothing to stat for that event.
        Properties result = new Properties();
        if (attr == null) return result;
        Set<String> keys = attr.keySet();
        for (String key : keys) {
            Object value = attr.get(key);
            result.put(key, value);
        }
        return result;
    }

    /**
     * Reads KEY_VALUE as a Long. Any Number is truncated by longValue, so 2.9 gives 2. A String is
     * parsed as a decimal long, so "42" gives 42 and "4.2" gives null. Anything else, or a missing
     * map, gives null.
     */
    static Long getValue(Map<String, Object> attr) {
        Object value = null;
        if (attr != null) {
            value = attr.get(KEY_VALUE);
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * convert map values to String
     *
     * @param attr the attr map
     * @return map with string values
     */
    static Map<String, String> toStringMap(Map<String, Object> attr) {
        // Stringifies each value with toString and maps null to an empty string. The result is a
        // new HashMap that the GA and Umeng branches then add their own keys to.
        Map<String, String> result = new HashMap<String, String>();
        if (attr == null) return result;
        Set<String> keys = attr.keySet();
        for (String key : keys) {
            Object value = attr.get(key);
            result.put(key, value != null ? value.toString() : "");
        }
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Return the trimmed string from s, without an trailing slash
     *
     * @param s the source string to trim the trailing slash
     * @return if s is null, return null, if s has trailing slash, trim it, else return s
     */
    private static String stripTrailingSlash(String s) {
        // Removes at most one slash: "a//" becomes "a/".
        return (s != null && s.endsWith("/")) ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Always the application context, since the constructor is its only assignment. init relies on
     * this when it casts it to Application for lifecycle callbacks, the stat SDK and AppsFlyer.
     */
    private final Context context;

    /**
     * Check if TweetyBird enabled
     *
     * @return enabled returns true, disabled returns false
     */
    public boolean isTweetyBirdEnabled() {
        return config != null && config.tweetyBirdEnabled;
    }

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    private static volatile AnalyticsManager instance;
    /**
     * The flag is stored even before init, and init passes it to the stat SDK. The other SDKs get
     * it only from a setDebugMode call made after init.
     */
    private boolean debugMode = false;
    /**
     * Null until init. Every isXxxEnabled method and both validity checks read it, so it is the
     * on/off switch for all back ends.
     */
    private AnalyticsConfig config;
    /**
     * Holds the last AttributionData received through the broadcast receiver that init registers
     * when Annie is enabled.
     */
    private AttributionData attribution;
    /**
     * Starts as filters built from null data, all six null, so every event passes. A sync
     * broadcast replaces it with filters built from the received attribution.
     */
    private AttributeFilters attributionFilters = new AttributeFilters(null);
    private final WeakHashMap<Object, Object> weakCache = new WeakHashMap<>();
    private final HashMap<String, Object> cache = new HashMap<>();

    private AnalyticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lazy singleton with double-checked locking. The first caller's Context creates the instance
     * and is handed to EventSender as passed, not as its application context. Later calls ignore
     * their argument and return the same object.
     */
    public static AnalyticsManager getInstance(Context c) {
        if (instance != null) return instance;

        synchronized (AnalyticsManager.class) {
            if (instance != null) return instance;
            instance = new AnalyticsManager(c);
            EventSender.setContext(c);
            return instance;
        }
    }


    /**
     * Ready means Firebase is enabled in the config and init has created the FirebaseAnalytics
     * object. sendEvent checks this, not just the flag.
     */
    boolean isFirebaseReady() {
        return isFirebaseEnabled() && firebaseAnalytics != null;
    }

    /**
     * Check if annie report enabled
     *
     * @return true or false
     */
    public boolean isAnnieEnabled() {
        return config != null && !isEmpty(config.annieAppKey);
    }

    /**
     * Check if crash report enabled
     *
     * @return true or false
     */
    public boolean isCrashReportEnabled() {
        // A non-empty Bugly app id is what turns crash reporting on; there is no separate flag.
        return config != null && !isEmpty(config.buglyAppId);
    }

    /**
     * Needs both a non-empty tracking id and the tracker that init built from it.
     */
    boolean isGaReady() {
        return isGaEnabled() && gaTracker != null;
    }

    /**
     * The tracker is stored as Object and cast here; this returns null before init or when GA is
     * off.
     */
    Tracker getGaTracker() {
        return (Tracker) gaTracker;
    }

    /**
     * initiate different reporting framework according to their init parameters
     *
     * @param setting analytics parameters for different frameworks
     * @return AnalyticsManager object
     */
    public AnalyticsManager init(AnalyticsConfig setting) {

        long start = System.currentTimeMillis();

        // Only the stat block catches its own errors. An exception from any other SDK setup leaves
        // init through the empty finally and skips every later step, including the lifecycle
        // callbacks and the attribution receiver.
        try {
            // The config must be set first, because every isXxxEnabled check below reads it.
            // Calling init again replaces the config and registers the receivers and lifecycle
            // callbacks again.
            this.config = setting;

            if (isCrashReportEnabled()) {
                start = System.currentTimeMillis();
                CrashReport.initCrashReport(context, config.buglyAppId, config.buglyDebugMode);
            }

            if (isAnnieEnabled()) {
                start = System.currentTimeMillis();
                // When the broadcast's extra parses into AttributionData, that data replaces the
                // attribution filters that sendEvent applies to every back end. A missing or
                // unreadable extra keeps the current filters.
                AppUtils.registerReceiver(context, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String action = intent != null ? intent.getAction() : null;
                        // action may be null here. Calling equals on the SyncService action rather
                        // than on action makes that case false instead of throwing.
                        if (SyncService.getBroadcastAction(context).equals(action)) {
                            AttributionData attribution = SyncService.readExtra(intent, AttributionData.class);
                            if (attribution == null) return;

                            AnalyticsManager.this.attribution = attribution;
                            // Each of the new object's six filters is null when the received data
                            // has no matching item, which lets that check pass.
                            AnalyticsManager.this.attributionFilters = new AttributeFilters(attribution);
                        }
                    }
                }, new IntentFilter(SyncService.getBroadcastAction(context)));

                // setting is the same object as config at this point. skipCategoryCheck and
                // skipActionCheck also drive isCategoryValid and isActionValid.
                AnnieSdk.getInstance(context).init(
                    new AnnieSdk.Config.Builder()
                        .setAppKey(setting.annieAppKey)
                        .setChannel(setting.annieChannel)
                        .setUserId(setting.annieUserId)
                        .setSecret(setting.annieSecret)
                        .setSkipCategoryCheck(setting.skipCategoryCheck)
                        .setSkipActionCheck(setting.skipActionCheck)
                        .build());
            }

            if (isStatEnabled()) {
                start = System.currentTimeMillis();
                try {
                    // The concurrent-process option is only ever switched on here, never off, so a
                    // false value leaves the SDK's own setting.
                    if (config.statConcurrent) {
                        StatConfig.setEnableConcurrentProcess(config.statConcurrent);
                    }
                    StatConfig.setAppKey(context, config.statAppKey);
                    // The install channel is the Annie user id; the config has no separate stat
                    // channel field.
                    StatConfig.setInstallChannel(context, config.annieUserId);
                    StatConfig.setAutoExceptionCaught(config.statAutoCaught);
                    StatConfig.setDebugEnable(debugMode);//debug mode

                    StatService.setContext(context);
                    StatService.startStatService(context, config.statAppKey, "3.0.0");

                    // context already holds the application context, so this cast succeeds. Any
                    // SDK failure in this block is swallowed by the catch below, and the rest of
                    // init still runs.
                    StatService.registerActivityLifecycleCallbacks((Application) context.getApplicationContext());
                } catch (Exception e) {
                    // ignored
                } finally {

                }
            }

            if (isFirebaseEnabled()) {
                start = System.currentTimeMillis();
                // Stored as Object and cast back in getFirebase; once it is non-null,
                // isFirebaseReady turns true.
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }

            if (isGaEnabled()) {
                start = System.currentTimeMillis();
                // Each init call creates a new tracker from the current tracking id; isGaReady
                // turns true once one exists.
                gaTracker = GoogleAnalytics.getInstance(context).newTracker(config.gaTrackingId);
            }

            if (isUmengEnabled()) {
                start = System.currentTimeMillis();
                UMConfigure.init(context, config.umengChannel, config.annieUserId, 1, null);
                // Activity duration tracking follows umengActivityTrack, which the builder sets to
                // true and has no setter for.
                MobclickAgent.openActivityDurationTrack(config.umengActivityTrack);
            }

            if (isAppsFlyerEnabled()) {
                start = System.currentTimeMillis();

                AppsFlyerLib.getInstance().init(setting.appsFlyerKey, new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> map) {
                    }

                    @Override
                    public void onInstallConversionFailure(String s) {
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> map) {
                    }

                    @Override
                    public void onAttributionFailure(String s) {
                    }
                }, context);
                AppsFlyerLib.getInstance().setCollectAndroidID(true);
                // The cast holds for the same reason as for the stat SDK: the constructor stored
                // the application context.
                AppsFlyerLib.getInstance().startTracking((Application) context);
            }

            if (isTweetyBirdEnabled()) {
                start = System.currentTimeMillis();
                TweetyBirdService.start(context);
            }

            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                }

                // The callbacks are registered whatever the config, so Umeng is checked on each
                // resume and pause. They only call Umeng while umengChannel is non-empty.
                public void onActivityResumed(Activity activity) {
                    if (isUmengEnabled())
                        MobclickAgent.onResume(activity);
                }

                public void onActivityPaused(Activity activity) {
                    //Umeng
                    if (isUmengEnabled())
                        MobclickAgent.onPause(activity);
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });

            // Forwards an attribution broadcast as an event. EventSender sends
            // ATTRIBUTION_CATEGORY as the action with no category, and name@value as the label.
            // Example: name "src" and value "ad" give the label "src@ad". A missing extra appears
            // as the text null, as in "src@null".
            AppUtils.registerReceiver(context, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent != null ? intent.getAction() : null;
                    if (AnalyticsKeys.ATTRIBUTION_ACTION.equals(action)) {
                        String attrName = intent.getStringExtra(AnalyticsKeys.EXTRA_NAME);
                        String attrValue = intent.getStringExtra(AnalyticsKeys.EXTRA_VALUE);
                        EventSender.sendEventAction(AnalyticsKeys.ATTRIBUTION_CATEGORY, attrName + "@" + attrValue);
                    }
                }
            }, new IntentFilter(AnalyticsKeys.ATTRIBUTION_ACTION));

        } finally {

        }

        return this;
    }

    /**
     * Configuration for analytics
     */
    public static class AnalyticsConfig {
        public final String annieAppKey;
        public final String annieSecret;
        public final String annieChannel;
        public final String annieUserId;
        public final EventFilter annieFilter;
        public final String statAppKey;
        public final boolean statAutoCaught;
        public final boolean statConcurrent;
        public final EventFilter statFilter;
        public final boolean firebaseEnabled;
        public final EventFilter firebaseFilter;
        public final String gaTrackingId;
        public final EventFilter gaFilter;
        public final String umengChannel;
        public final boolean umengActivityTrack;
        public final EventFilter umengFilter;
        public final String buglyAppId;
        public final boolean buglyDebugMode;
        public final String appsFlyerKey;
        public final boolean tweetyBirdEnabled;
        /**
         * When true, these turn off the non-empty checks in sendEvent; both are also passed to
         * AnnieSdk.
         */
        public final boolean skipCategoryCheck;
        public final boolean skipActionCheck;

        /**
         * Only the two Annie credentials are changed, each losing one trailing slash; every other
         * value is stored as given. For back ends switched on by a string, a null or empty value
         * leaves them off. Example: an app key of "/" becomes "", which turns Annie off.
         */
        public AnalyticsConfig(String annieAppKey,
                               String annieSecret,
                               String annieChannel,
                               String annieUserId,
                               EventFilter annieFilter,
                               String statAppKey, boolean statAutoCaught, boolean statConcurrent, EventFilter statFilter,
                               boolean firebaseEnabled, EventFilter firebaseFilter,
                               String gaTrackingId, EventFilter gaFilter,
                               String umengChannel, boolean umengActivityTrack, EventFilter umengFilter,
                               String buglyAppId, boolean buglyDebugMode,
                               String appsFlyerKey, boolean tweetyBirdEnabled,
                               boolean skipCategoryCheck, boolean skipActionCheck) {
            this.annieAppKey = stripTrailingSlash(annieAppKey);
            this.annieSecret = stripTrailingSlash(annieSecret);
            this.annieChannel = annieChannel;
            this.annieUserId = annieUserId;
            this.annieFilter = annieFilter;
            this.statAppKey = statAppKey;
            this.statAutoCaught = statAutoCaught;
            this.statConcurrent = statConcurrent;
            this.statFilter = statFilter;
            this.firebaseEnabled = firebaseEnabled;
            this.firebaseFilter = firebaseFilter;
            this.gaTrackingId = gaTrackingId;
            this.gaFilter = gaFilter;
            this.umengChannel = umengChannel;
            this.umengActivityTrack = umengActivityTrack;
            this.umengFilter = umengFilter;
            this.buglyAppId = buglyAppId;
            this.buglyDebugMode = buglyDebugMode;
            this.appsFlyerKey = appsFlyerKey;
            this.tweetyBirdEnabled = tweetyBirdEnabled;
            this.skipCategoryCheck = skipCategoryCheck;
            this.skipActionCheck = skipActionCheck;
        }

        /**
         * Stat auto-catch, Firebase, Umeng activity tracking and skipCategoryCheck default to
         * true. The stat flags and filter, the Firebase, GA and Umeng filters, the AppsFlyer key,
         * TweetyBird and both skip flags have no setter here, so they keep these defaults. A built
         * config therefore always has AppsFlyer and TweetyBird off.
         */
        public static class AnalyticsConfigBuilder {
            private String annieAppKey, annieSecret, annieChannel, annieUserId;
            private String statAppKey;
            private boolean statAutoCaught = true;
            private boolean statConcurrent;
            private EventFilter annieFilter, statFilter, firebaseFilter, gaFilter, umengFilter;
            private boolean firebaseEnabled = true;
            private String gaTrackingId;
            private String umengChannel;
            private boolean umengActivityTrack = true;
            private String buglyAppId;
            private boolean buglyDebugMode;
            private String appsFlyerKey;
            private boolean tweetyBirdEnabled;
            private boolean skipCategoryCheck = true;
            private boolean skipActionCheck;

            public AnalyticsConfigBuilder setAnnieAppKey(String annieAppKey) {
                this.annieAppKey = annieAppKey;
                return this;
            }

            public AnalyticsConfigBuilder setAnnieSecret(String annieSecret) {
                this.annieSecret = annieSecret;
                return this;
            }

            public AnalyticsConfigBuilder setAnnieChannel(String annieChannel) {
                this.annieChannel = annieChannel;
                return this;
            }

            public AnalyticsConfigBuilder setAnnieUserId(String annieUserId) {
                this.annieUserId = annieUserId;
                return this;
            }

            public AnalyticsConfigBuilder setStatAppKey(String statAppKey) {
                this.statAppKey = statAppKey;
                return this;
            }

            public AnalyticsConfigBuilder setAnnieFilter(EventFilter annieFilter) {
                this.annieFilter = annieFilter;
                return this;
            }

            public AnalyticsConfigBuilder setFirebaseEnabled(boolean firebaseEnabled) {
                this.firebaseEnabled = firebaseEnabled;
                return this;
            }

            public AnalyticsConfigBuilder setGaTrackingId(String gaTrackingId) {
                this.gaTrackingId = gaTrackingId;
                return this;
            }

            public AnalyticsConfigBuilder setUmengChannel(String umengChannel) {
                this.umengChannel = umengChannel;
                return this;
            }

            public AnalyticsConfigBuilder setBuglyAppId(String buglyAppId) {
                this.buglyAppId = buglyAppId;
                return this;
            }

            public AnalyticsConfigBuilder setBuglyDebugMode(boolean buglyDebugMode) {
                this.buglyDebugMode = buglyDebugMode;
                return this;
            }

            /**
             * With the builder defaults, sendEvent accepts a null category but throws for a null
             * or empty action, because skipCategoryCheck is true and skipActionCheck is false.
             */
            public AnalyticsConfig build() {
                return new AnalyticsConfig(annieAppKey, annieSecret, annieChannel, annieUserId, annieFilter,
                    statAppKey, statAutoCaught, statConcurrent, statFilter,
                    firebaseEnabled, firebaseFilter, gaTrackingId, gaFilter, umengChannel, umengActivityTrack, umengFilter, buglyAppId, buglyDebugMode, appsFlyerKey, tweetyBirdEnabled, skipCategoryCheck, skipActionCheck);
            }
        }
    }

    /**
     * Check if stat enabled
     *
     * @return true or false
     */
    public boolean isStatEnabled() {
        return config != null && !isEmpty(config.statAppKey);
    }

    /**
     * Check if App FlyerKey enabled
     *
     * @return true or false
     */
    public boolean isAppsFlyerEnabled() {
        return config != null && !isEmpty(config.appsFlyerKey);
    }

    /**
     * Typed as Object and cast in getFirebase; it stays null until init runs with Firebase
     * enabled.
     */
    private Object firebaseAnalytics;

    FirebaseAnalytics getFirebase() {
        return (FirebaseAnalytics) firebaseAnalytics;
    }

    /**
     * Unlike most back ends this is a plain flag, true by builder default, so Firebase is on
     * unless setFirebaseEnabled(false) is called.
     */
    boolean isFirebaseEnabled() {
        return config != null && config.firebaseEnabled;
    }

    /**
     * Built by init from gaTrackingId; it is null before that or when GA is off, which keeps
     * isGaReady false.
     */
    private Object gaTracker;

    /**
     * A non-empty umengChannel alone switches Umeng on, both for events and for the pause and
     * resume callbacks.
     */
    boolean isUmengEnabled() {
        return config != null && !isEmpty(config.umengChannel);
    }

    boolean isGaEnabled() {
        return config != null && !isEmpty(config.gaTrackingId);
    }

    /**
     * turn on/off debug mode
     *
     * @param debug debug mode or not
     * @return AnalyticsManager object
     */
    public AnalyticsManager setDebugMode(boolean debug) {
        // The flag goes only to back ends enabled at the time of the call. Firebase, GA and Bugly
        // are not touched; Bugly's debug flag comes from the config instead.
        debugMode = debug;
        if (isAnnieEnabled()) {
            AnnieSdk.getInstance(context).setDebugMode(debugMode);
        }
        if (isStatEnabled()) {
            StatConfig.setDebugEnable(debugMode);
        }
        if (isUmengEnabled()) {
            MobclickAgent.setDebugMode(debugMode);
        }
        if (isAppsFlyerEnabled()) {
            AppsFlyerLib.getInstance().setDebugLog(debugMode);
        }
        return this;
    }

    /**
     * send attachment to Annie service
     *
     * @param attachId  attachment id
     * @param finishAct attachment type
     * @param extra     attachment extra information
     */
    public void sendAttachment(String attachId, String finishAct, String extra) {
        // The id and type must be non-empty even when Annie is off, so this throws whatever the
        // config; extra is not checked.
        if (isEmpty(attachId) || isEmpty(finishAct))
            throw new IllegalArgumentException("sendAttachment: id, type can not be empty!");
        if (isAnnieEnabled()) {
            AnnieSdk.getInstance(context).sendAttachment(attachId, finishAct, extra);
        }
    }

    /**
     * With no config every category passes. Otherwise a category must be non-empty unless
     * skipCategoryCheck is set.
     */
    boolean isCategoryValid(String cat) {
        if (config == null) return true;
        return config.skipCategoryCheck ? true : !isEmpty(cat);
    }

    /**
     * Same rule as isCategoryValid, driven by skipActionCheck, which the builder leaves false.
     */
    boolean isActionValid(String act) {
        if (config == null) return true;
        return config.skipActionCheck ? true : !isEmpty(act);
    }

    /**
     * send events to analytics service, this is main entrance for reporting events
     *
     * @param cat   event category
     * @param act   event action
     * @param attrs event attributes, optional
     */
    public void sendEvent(String cat, String act, Map<String, Object> attrs) {
        if (!isCategoryValid(cat))
            throw new IllegalArgumentException("sendEvent: cat can not be empty!");

        if (!isActionValid(act))
            throw new IllegalArgumentException("sendEvent: act can not be empty!");

        // Label and value are read once here: GA uses both, and Firebase and Umeng use only the
        // value. They also stay in attrs, so each back end that copies the map gets them as
        // ordinary keys too.
        String label = getLabel(attrs);
        Long value = getValue(attrs);

        // Each back end runs in its own try, so an exception from its SDK or a filter does not
        // stop the rest. Errors are dropped without logging.
        try {
            // Every back end pairs the attribution eventFilter with a different filter of its own,
            // and all test the action. Annie uses actionFilter, stat labelFilter, Firebase
            // valueFilter, GA attributeFilter and Umeng screenFilter.
            if (isAnnieEnabled() && passesEventFilter(config.annieFilter, cat, act, attrs)
                && passesAttributeFilters(attributionFilters != null ? attributionFilters.eventFilter : null,
                attributionFilters != null ? attributionFilters.actionFilter : null,
                act)) {

                AnnieSdk.getInstance(context).sendEvent(cat, act, attrs);
            }
        } catch (Exception e) {
            // ignored
        }

        try {
            if (isStatEnabled() && passesEventFilter(config.statFilter, cat, act, attrs)
                && passesAttributeFilters(attributionFilters != null ? attributionFilters.eventFilter : null,
                attributionFilters != null ? attributionFilters.labelFilter : null,
                act)) {

                Properties properties = toProperties(attrs);
                // The category is added after copying, so it overwrites any KEY_CATEGORY entry the
                // caller put in attrs; Firebase and Umeng do the same below.
                if (cat != null) properties.put(KEY_CATEGORY, cat);
                StatService.trackCustomKVEvent(context, act, properties);
            }
        } catch (Exception e) {
            // ignored
        }

        try {
            // Firebase refuses an action outside 1-40 characters; the refusal is caught below, so
            // only Firebase misses the event and GA and Umeng still send it. The check applies only once
            // init has created Firebase, which the builder enables by default.
            if (isFirebaseReady() && (act == null || act.length() <= 0 || act.length() > 40))
                throw new IllegalArgumentException(String.format("action length must be 1-40 for firebase! action:%s", act));

            if (isFirebaseReady() && passesEventFilter(config.firebaseFilter, cat, act, attrs)
                && passesAttributeFilters(attributionFilters != null ? attributionFilters.eventFilter : null,
                attributionFilters != null ? attributionFilters.valueFilter : null,
                act)) {

                Bundle params = toBundle(attrs);
                if (cat != null) params.putString(KEY_CATEGORY, cat);
                // The extracted value is added as a long under the key "value", on top of whatever
                // toBundle copied from attrs.
                if (value != null) {
                    params.putLong("value", value);
                }
                getFirebase().logEvent(act, params);
            }
        } catch (Exception e) {
            // ignored
        }

        try {
            if (isGaReady() && passesEventFilter(config.gaFilter, cat, act, attrs)
                && passesAttributeFilters(attributionFilters != null ? attributionFilters.eventFilter : null,
                attributionFilters != null ? attributionFilters.attributeFilter : null,
                act)) {

                Map<String, String> params = toStringMap(attrs);
                // GA gets the category "app" when none was given. The builder's hit map is added
                // after the attributes, so its keys win over attribute keys with the same name.
                HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder().setCategory(cat != null ? cat : "app").setAction(act);
                if (label != null) eb.setLabel(label);
                if (value != null) eb.setValue(value);
                params.putAll(eb.build());
                getGaTracker().send(params);
            }
        } catch (Exception e) {
            // ignored
        }

        try {
            if (isUmengEnabled() && passesEventFilter(config.umengFilter, cat, act, attrs)
                && passesAttributeFilters(attributionFilters != null ? attributionFilters.eventFilter : null,
                attributionFilters != null ? attributionFilters.screenFilter : null,
                act)) {

                Map<String, String> params = toStringMap(attrs);
                if (cat != null) params.put(KEY_CATEGORY, cat);
                // With a value, Umeng gets onEventValue with the value narrowed to int, so
                // 2147483648 wraps to -2147483648. Without one, the map form is used when the map
                // has entries. The bare action form is used only when attrs was null or empty and
                // there is no category.
                if (value != null) {
                    MobclickAgent.onEventValue(context, act, params, value.intValue());
                } else {
                    if (params != null && params.size() > 0) {
                        MobclickAgent.onEvent(context, act, params);
                    } else {
                        MobclickAgent.onEvent(context, act);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
