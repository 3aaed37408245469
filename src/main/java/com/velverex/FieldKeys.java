/*
 * Provides one shared mapper that maps every key to itself.
 */
package com.velverex;

/**
 * The mapper behind the beans' field keys. Keys stay as they are written: opaque names that the
 * JSON of a bean is read and written under.
 */
public class FieldKeys implements StringMapper {
    /**
     * defaults() always returns this one instance.
     */
    private static final FieldKeys KEYS = new FieldKeys();

    public static StringMapper defaults() {
        return KEYS;
    }

    @Override
    public String map(String input) {
        // Returns the input unchanged, null included.
        return input;
    }
}
