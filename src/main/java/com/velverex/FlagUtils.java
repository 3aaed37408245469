/*
 * Tests one bit: a null flag, or a flag whose code is 0, never counts as set.
 */
package com.velverex;

public class FlagUtils {

    /**
     * True when the flag's bit is set in flags.
     */
    public static boolean hasFlag(int flags, HasCode flag) {
        return flag != null && (flags & flag.getCode()) != 0;
    }
}
