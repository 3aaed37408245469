/*
 * Holds three string constants. The class is final, so it can't be subclassed, and nothing here
 * checks the values.
 */
package com.velverex;

/**
 * Keys of the animated result card: its ad unit, the event that tells whether that unit's ad was
 * already waiting, and the intent extra with the message the card shows.
 */
public final class ConfigKeys {
    public static final String RESULT_AD_UNIT = "result_native";
    public static final String AD_PRELOADED_EVENT = "result_ad_preloaded";
    public static final String EXTRA_MESSAGE = "extra_message";
}
