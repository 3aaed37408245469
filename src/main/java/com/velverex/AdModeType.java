/*
 * Turns the config's mode numbers into StartApp ad modes.
 */
package com.velverex;

/**
 * StartApp ad modes, numbered in the ad config from 0 in this order.
 */
public enum AdModeType {
    AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, VIDEO, OVERLAY;

    /**
     * Null for a number that names no mode.
     */
    public static AdModeType fromValue(int value) {
        AdModeType[] types = values();
        // Example: 3 gives REWARDED_VIDEO; 6 or -1 give null.
        return value >= 0 && value < types.length ? types[value] : null;
    }
}
