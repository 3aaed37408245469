/*
 * Keeps each network's settings in a static map, read by forType for waterfall entries and by
 * start, which calls every network helper with its settings. setConfig stores the config and
 * starts at once with the current activity; AdManager's ActivityTracker calls start again on each
 * resume, which is when activity-bound networks get their turn.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ad networks' settings of the app's config, one object per network, named as the waterfall
 * entry types begin ("mopub" for "mopub_banner"). Setting them starts the networks; those that
 * need an Activity start when one is resumed.
 */
public class AdNetworks {

    /**
     * Shared by the whole process; set replaces the entry of a network name.
     */
    static final Map<String, NetworkSettings> settings = new HashMap<String, NetworkSettings>();

    /**
     * Reads each network's settings object of config.
     */
    public static void setConfig(Context context, JSONObject config) {
        final Iterator<String> names = config.keys();
        while (names.hasNext()) {
            final String name = names.next();
            set(name, ThriftStore.fromJsonObject(config.optJSONObject(name), NetworkSettings.class));
        }
        // Starts right away; the activity is null before the first resume, so activity-bound
        // networks wait for ActivityTracker.
        start(context, AdManager.getInstance(context).getCurrentActivity());
    }

    public static void set(String network, NetworkSettings networkSettings) {
        settings.put(network, networkSettings);
    }

    /**
     * The settings of the network an entry type belongs to, or null.
     */
    public static NetworkSettings forType(String type) {
        final int end = type.indexOf('_');
        // Example: "mopub_banner" looks up "mopub"; a type with no underscore, or one starting
        // with it, is looked up whole.
        return settings.get(end > 0 ? type.substring(0, end) : type);
    }

    /**
     * Starts each network that its settings give a key; a network started before is skipped by
     * its own helper.
     */
    public static void start(Context context, Activity activity) {
        final NetworkSettings inMobi = settings.get("inmobi");
        if (inMobi != null) {
            // InMobi, StartApp and the "sdk" network start only with settings; the other helpers
            // are called with null when theirs are missing.
            InMobiSdkHelper.initSdk(context, inMobi.getAppKey());
        }
        MoPubSdkHelper.initSdk(context, settings.get("mopub"));
        PresageSdkHelper.initSdk(context, settings.get("presage"));
        final NetworkSettings startApp = settings.get("startapp");
        if (startApp != null) {
            StartAppInitializer.initialize(context, startApp.getKeyPrefix(), startApp.getAppKey(), startApp.isActive());
        }
        AmazonAdHelper.initSdk(context, settings.get("amazon"));
        AppLovinInitializer.initSdk(context, settings.get("applovin"));
        // Appnext takes no settings and is started on every call.
        AppnextInitializer.initSdk(context);
        final NetworkSettings sdk = settings.get("sdk");
        if (sdk != null) {
            // Takes the event listener set at this moment; one set later does not reach it through
            // this call.
            SdkInitializer.initSdk(context, sdk, sdk.getAppKey(), AdManager.eventListener);
        }
        // IronSource, Unity and AdCel need an Activity and are skipped without one.
        if (activity != null) {
            IronSourceManager.initSdk(activity, settings.get("ironsource"));
            UnityAdsHelper.initialize(activity, settings.get("unity"));
            AdCelManager.initSdk(activity, settings.get("adcel"));
        }
    }
}
