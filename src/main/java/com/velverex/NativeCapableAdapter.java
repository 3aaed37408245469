package com.velverex;

/**
 * A unit that can hand out the ad it loaded, or null.
 */
public interface NativeCapableAdapter<T> extends AdUnit<T> {
    AdHolder getLoadedAd();
}
