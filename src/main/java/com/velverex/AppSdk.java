/*
 * Lazily creates one shared AppSdk, which hands its key and secret strings to BaseSdk.
 */
package com.velverex;

public class AppSdk extends BaseSdk {
    private static AppSdk instance;

    public static AppSdk getInstance() {
        if (instance != null) return instance;

        synchronized (AppSdk.class) {
            if (instance != null) return instance;

            try {
                instance = new AppSdk();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }

        return instance;
    }

    public AppSdk() throws Exception {
        super("YOUR_APP_KEY", "YOUR_APP_SECRET");
    }
}
