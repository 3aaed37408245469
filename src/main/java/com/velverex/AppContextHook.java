/*
 * Engine-start callback that stores the application context of the context given to its
 * constructor; the base context the engine passes in is not used.
 */
package com.velverex;

import android.content.Context;

import com.lody.virtual.client.core.VirtualCore;

/**
 * Hands the application context to {@link AppContextHolder} once the virtual engine runs in this
 * process.
 */
public class AppContextHook implements VirtualCore.AppCallback {
    private final Context context;

    public AppContextHook(Context context) {
        this.context = context;
    }

    @Override
    public void onEngineStarted(Context base) {
        AppContextHolder.setAppContext(context);
    }
}
