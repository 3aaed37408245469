/*
 * Two string literals, a placement name and an event name; being compile-time constants, they are
 * copied into the code that uses them.
 */
package com.velverex;

public final class LoadingConstants {
    public static final String AD_PLACEMENT = "loading_native";
    public static final String EVENT_AD_CACHED = "loading_ad_cached";
}
