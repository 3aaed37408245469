/*
 * Formats a byte count once per call, using the context from AppContextHolder, and splits the text
 * at its last space, so the number and the unit come from one formatting.
 */
package com.velverex;

import android.text.format.Formatter;

/**
 * Splits a byte count into a number and its unit by the rule of Android's Formatter, the one the
 * storage legend uses: 1536 is "1.54" "kB".
 */
public final class SizeFormatter {

    private static String[] split(long bytes) {
        String text = Formatter.formatFileSize(AppContextHolder.getContext(), bytes);
        int space = text.lastIndexOf(' ');
        // If the text has no space, lastIndexOf gives -1: the number part is then empty and the
        // whole text becomes the unit.
        return new String[]{text.substring(0, Math.max(space, 0)), text.substring(space + 1)};
    }

    public static String formatSize(long bytes) {
        return split(bytes)[0];
    }

    public static String formatUnit(long bytes) {
        return split(bytes)[1];
    }
}
