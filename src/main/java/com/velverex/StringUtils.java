/*
 * Turns any CharSequence, such as view text, into a String.
 */
package com.velverex;

public class StringUtils {
    /**
     * Null stays null.
     */
    public static String asString(CharSequence text) {
        return text != null ? text.toString() : null;
    }
}
