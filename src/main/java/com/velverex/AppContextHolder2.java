package com.velverex;

import android.content.Context;

public class AppContextHolder2 {
    private static Context appContext;

    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
