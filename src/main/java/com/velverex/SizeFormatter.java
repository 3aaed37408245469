package com.velverex;

import java.util.Locale;

/**
 * Splits a byte count into a number and its unit, in steps of 1024: 1536 is "1.5" "KB".
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long bytes) {
        int index = 0;
        double value = bytes;
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /**
     * Bytes as a whole number, larger units with one decimal.
     */
    public static String formatSize(long bytes) {
        int index = unitIndex(bytes);
        if (index == 0) {
            return String.valueOf(bytes);
        }
        return String.format(Locale.US, "%.1f", bytes / Math.pow(1024, index));
    }

    public static String formatUnit(long bytes) {
        return UNITS[unitIndex(bytes)];
    }
}
