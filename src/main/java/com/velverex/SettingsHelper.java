/*
 * Keeps a single context, fixed when the helper is built, as its only state.
 */
package com.velverex;

import android.content.Context;

/**
 * Settings access of the fake-location screen, bound to its context.
 */
public class SettingsHelper {
    private final Context context;

    public SettingsHelper(Context context) {
        this.context = context;
    }
}
