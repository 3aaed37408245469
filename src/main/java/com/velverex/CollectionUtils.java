/*
 * Helpers for collection size and string-array lookup that accept null.
 */
package com.velverex;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 0 for null.
     */
    public static int sizeOf(Collection collection) {
        return collection != null ? collection.size() : 0;
    }

    /**
     * Index of the first element equal to value, else -1; -1 for a null array.
     */
    public static int indexOf(String[] array, String value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            // A null value finds the first null element, and equals is never called on a null
            // element.
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
