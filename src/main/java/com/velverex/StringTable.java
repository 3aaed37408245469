/*
 * Keeps a shared tag string in one place for its callers.
 */
package com.velverex;

public final class StringTable {
    public static final String STORAGE_TAG = "Storage";
}
