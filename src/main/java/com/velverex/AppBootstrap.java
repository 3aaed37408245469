package com.velverex;

import android.content.Context;

/**
 * First step of the application's onCreate: makes the application context available to the
 * helpers that read {@link AppContextHolder}.
 */
public class AppBootstrap {
    public static void init(Context context) {
        AppContextHolder.setAppContext(context);
    }
}
