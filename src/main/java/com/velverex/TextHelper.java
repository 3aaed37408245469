/*
 * Null-tolerant string helpers: a blank test, and a CharSequence-to-String conversion that passes
 * null through.
 */
package com.velverex;

public class TextHelper {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String toText(CharSequence text) {
        return text != null ? text.toString() : null;
    }
}
