// Stand-in for the Tencent MTA statistics SDK's settings: keeps what it is set to.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    public static boolean concurrentProcess;
    public static String appKey;
    public static String installChannel;
    public static boolean autoExceptionCaught;
    public static boolean debug;

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }

    /**
     * This stub only records the flag, while the real MTA SDK then reports uncaught exceptions.
     */
    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }
}
