/*
 * Static holder of the application context; getContext returns null until setAppContext has run.
 */
package com.velverex;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    /**
     * Keeps the application context of the given context rather than the context itself.
     */
    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
