/*
 * Maps each banner kind to its position, so reordering the constants changes their numbers.
 */
package com.velverex;

/**
 * StartApp banner kinds, numbered in the ad config from 0 in this order.
 */
public enum BannerType {
    MREC, COVER;

    public int getValue() {
        return ordinal();
    }
}
