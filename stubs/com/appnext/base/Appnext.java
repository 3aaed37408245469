// Stand-in for the Appnext SDK (com.appnext.base): SDK start-up; keeps the application context.
package com.appnext.base;

import android.content.Context;

public final class Appnext {
    private static Context appContext;

    private Appnext() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
