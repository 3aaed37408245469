/*
 * Fixes the page ad mode; nothing in the shown code changes it.
 */
package com.velverex;

/**
 * How pages offer their ads. Mode 1 leaves out the video page's exit dialog; no other mode is
 * configured, so the dialog is shown.
 */
public class AdPolicy {
    public static int getMode() {
        return 0;
    }
}
