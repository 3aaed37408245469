package com.velverex;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 0 for null.
     */
    public static int sizeOf(Collection collection) {
        return collection != null ? collection.size() : 0;
    }
}
