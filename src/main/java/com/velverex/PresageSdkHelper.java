/*
 * Starts the Presage library once through a static initialized flag that
 * PresageInterstitialAdapter reads before loading. initSdk sets the context and starts the library
 * only when the settings carry a non-empty key and the flag is still false. Any Throwable is
 * logged as a warning.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import io.presage.Presage;

public class PresageSdkHelper {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_PRESAGE_SDK);

    private static boolean initialized = false;

    public static void initSdk(Context context, NetworkSettings appInfo) {
        try {
            // Start runs only when appInfo.getPresageKey() is non-empty. That value is only logged and
            // is not passed to Presage.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPresageKey())) {
                if (!initialized) {
                    String key = appInfo.getPresageKey();
                    log.debug("init key:" + key);
                    Presage.getInstance().setContext(context);
                    Presage.getInstance().start();
                    // Set only after start returns, so a start that throws leaves the flag false
                    // and a later call tries again.
                    initialized = true;
                }
            }
        } catch (Throwable e) {
            log.warn("init: ", e);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
