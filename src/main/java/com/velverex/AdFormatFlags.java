/*
 * Defines a fixed set of AdFormatFlags with codes 0, 1, 2, 4 and 8. The constructor is private, so
 * these five constants are the only instances, and getCode returns each one's value.
 */
package com.velverex;

public class AdFormatFlags implements HasCode {

    public static final AdFormatFlags NONE = new AdFormatFlags(0);
    public static final AdFormatFlags FLAG_1 = new AdFormatFlags(1);
    public static final AdFormatFlags FLAG_2 = new AdFormatFlags(2);
    public static final AdFormatFlags FLAG_4 = new AdFormatFlags(4);
    public static final AdFormatFlags FLAG_8 = new AdFormatFlags(8);
    private final int value;

    private AdFormatFlags(int value) {
        this.value = value;
    }

    @Override
    public int getCode() {
        return value;
    }
}
