/*
 * Defines two ToggleFlags, NONE with code 0 and FLAG_1 with code 1; the private constructor keeps
 * these the only instances.
 */
package com.velverex;

public class ToggleFlags implements HasCode {

    public static final ToggleFlags NONE = new ToggleFlags(0);
    public static final ToggleFlags FLAG_1 = new ToggleFlags(1);
    private final int value;

    private ToggleFlags(int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
