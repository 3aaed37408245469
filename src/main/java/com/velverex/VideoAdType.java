/*
 * Each kind's code equals its declaration position, so reordering the constants changes the codes.
 */
package com.velverex;

/**
 * Kinds of a video entry, by the code its ad type holds: 0 is a rewarded video, 1 a full-screen
 * one.
 */
public enum VideoAdType implements HasCode {
    REWARDED, FULLSCREEN;

    @Override
    public int getCode() {
        return ordinal();
    }
}
