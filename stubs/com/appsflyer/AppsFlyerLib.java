// Stand-in for the AppsFlyer attribution SDK: keeps the dev key and whether tracking was started.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener listener;
    public boolean collectAndroidId;
    public boolean tracking;
    public boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        devKey = key;
        listener = conversionListener;
        return this;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void startTracking(Application application) {
        // Only sets a flag; the real SDK starts reporting launches and calling the conversion
        // listener.
        tracking = true;
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }
}
