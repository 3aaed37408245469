/*
 * Each value is a distinct bit, so showing both balls gives 1 | 2 = 3.
 */
package com.velverex;

/**
 * Bits of SettingsManager.getFlags: FLAG_ONE shows the left ball, FLAG_TWO the right one.
 */
public enum FlagType {
    FLAG_ONE(1),
    FLAG_TWO(2);

    private final int value;

    FlagType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
