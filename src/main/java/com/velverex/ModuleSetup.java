/*
 * Keeps one shared instance per module class across every config. A caller builds a Config with
 * the nested Builder, calls create to make the listed modules once, and then calls the apply
 * methods it needs. applyAds sends the ad manager's events on to EventSender. applyTracking starts
 * analytics with the debug flag from init or the config.
 */
package com.velverex;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets up the application's modules: a config names the module classes, create() makes one
 * instance of each, and the apply calls start the parts each config asks for.
 */
public class ModuleSetup {
    /**
     * Static and keyed by class, so a module made by one config is kept for every later config;
     * LinkedHashMap keeps creation order.
     */
    private static final Map<Class<?>, Object> modules = new LinkedHashMap<>();
    /**
     * Set only by init; applyTracking ORs it with the config's own flag.
     */
    private static boolean debug;

    public static class Config {
        final List<Class<?>> modules;
        final boolean debug;

        Config(List<Class<?>> modules, boolean debug) {
            this.modules = modules;
            this.debug = debug;
        }

        public static class Builder {
            private final List<Class<?>> modules = new ArrayList<>();

            public Builder addModule(Class<?> module) {
                modules.add(module);
                return this;
            }

            public Config build(boolean debug) {
                // Copies the list, so later addModule calls on the same builder do not change a
                // Config already built.
                return new Config(new ArrayList<>(modules), debug);
            }
        }
    }

    public static void init(Context context, boolean debugMode) {
        // The context is not used; only the flag is kept.
        debug = debugMode;
    }

    public static Config.Builder builder(Context context) {
        // The context is not used; each call returns a fresh builder with no modules.
        return new Config.Builder();
    }

    /**
     * Makes each module of the config once; a module made before is kept.
     */
    public static synchronized Config create(Context context, Config config) {
        for (Class<?> module : config.modules) {
            // A class listed twice in one config, or made by an earlier create, is made only once.
            if (modules.containsKey(module)) {
                continue;
            }
            try {
                // newInstance needs an accessible no-argument constructor.
                modules.put(module, module.newInstance());
            } catch (Exception e) {
                // A failure is reported and the loop goes on; the class is not stored, so a later
                // create tries it again.
                ErrorReporter.report(e);
            }
        }
        // Returns the same config so calls can be chained.
        return config;
    }

    /**
     * The ad manager, made with the application, follows the resumed activity from now on, and
     * the ad events its units log are sent as analytics events.
     */
    public static void applyAds(Context context, Config config) {
        AdManager.getInstance(context).setEventListener(new AdManager.EventListener() {
            @Override
            public void logEvent(String event, Map<String, Object> params) {
                // Only the event name and params are passed on; the two other arguments are always
                // null.
                EventSender.sendEventWithValue(event, null, null, params);
            }

            @Override
            public void logFailure(String adId, String error, String message) {
                // Only adId and error are sent; message is dropped.
                EventSender.sendEventAction(adId, error);
            }
        });
    }

    /**
     * Starts analytics with Firebase on (the builder's default). The event backend's app key and
     * secret are account values the app does not ship: a run gives them as the system properties
     * velverex.annie.key and velverex.annie.secret, and without them that backend stays off.
     */
    public static void applyTracking(Context context, Config config) {
        // System.getProperty returns null when the property is unset. Bugly debug mode is on when
        // either init's flag or the config's flag is true.
        AnalyticsManager.getInstance(context).init(new AnalyticsManager.AnalyticsConfig.AnalyticsConfigBuilder()
                .setAnnieAppKey(System.getProperty("velverex.annie.key"))
                .setAnnieSecret(System.getProperty("velverex.annie.secret"))
                .setBuglyDebugMode(debug || config.debug)
                .build());
    }

    public static void applyCrash(Context context, Config config) {
    }

    public static void applyPush(Context context, Config config) {
    }

    public static void applyShare(Context context, Config config) {
    }

    public static void applyLogin(Context context, Config config) {
    }

    public static void applyPayment(Context context, Config config) {
    }

    public static void applyUpdate(Context context, Config config) {
    }

    public static void applySync(Context context, Config config) {
    }

    public static void applyStats(Context context, Config config) {
    }

    public static void applyNetwork(Context context, Config config) {
    }
}
