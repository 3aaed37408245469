/*
 * Three modes, each with a fixed int from 0 to 2 that equals its ordinal.
 */
package com.velverex;

/**
 * The three modes offered by the floating-ball settings' mode dialog.
 */
public enum ModeType {
    STATE_IDLE(0),
    STATE_ACTIVE(1),
    STATE_PAUSED(2);

    private final int value;

    ModeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
