// Stand-in for the Tencent Bugly crash-report SDK: keeps the app id and debug flag it was started with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static boolean debug;

    /**
     * This stub only stores the values, while real Bugly installs crash handlers.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        CrashReport.debug = debug;
    }
}
