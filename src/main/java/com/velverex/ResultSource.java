/*
 * Supplies one result at a time, each paired with the option map used to load it.
 */
package com.velverex;

import android.util.Pair;

import java.util.Map;

public interface ResultSource<T> {
    Pair<T, Map<String, Object>> next();
}
