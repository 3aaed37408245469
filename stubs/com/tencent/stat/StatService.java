// Stand-in for the Tencent MTA statistics SDK: keeps the events it is given, in order, in memory.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {
    public static final List<String> events = new ArrayList<String>();
    public static final List<Properties> properties = new ArrayList<Properties>();
    public static boolean started;

    public static void setContext(Context context) {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) {
        started = true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    /**
     * Nothing is sent here, while the real MTA SDK uploads events to its server.
     */
    public static void trackCustomKVEvent(Context context, String event, Properties props) {
        events.add(event);
        properties.add(props);
    }
}
