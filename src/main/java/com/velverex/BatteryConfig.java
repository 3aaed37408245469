/*
 * Process-wide static flags and settings for the battery feature; nothing is persisted, so all of
 * it resets when the process restarts.
 */
package com.velverex;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Shared state of the battery screen. The screen adds its name to trackedActivities while it
 * exists; the receiver reads the same collection as excludedActivities and does not launch a
 * screen that is already open.
 */
public class BatteryConfig {
    public static boolean configured = false;
    public static boolean charging = false;
    public static boolean showWave = true;
    /**
     * The synchronized wrapper makes single add, remove and contains calls atomic; iterating over
     * it still needs a lock on the set.
     */
    public static final Collection<String> trackedActivities = Collections.synchronizedSet(new HashSet<String>());
    /**
     * An alias, not a copy: a change made through either name shows in both.
     */
    public static final Collection<String> excludedActivities = trackedActivities;
    /**
     * A single instance created when the class loads; getAlertSettings always hands out that same
     * object.
     */
    private static AlertSettings alertSettings = new AlertSettings();

    public static void setConfigured(boolean value) {
        configured = value;
    }

    public static AlertSettings getAlertSettings() {
        return alertSettings;
    }
}
