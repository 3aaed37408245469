/*
 * Remembers in a static flag whether StartApp's SDK has been initialised, and converts integer
 * mode codes into StartApp ad modes. initialize sets the flag only after StartAppSDK.init returns.
 * A throwing init therefore leaves the flag false, and a later call will try again.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * This is internal class to initialize StartApp SDK within adapters.
 */
public class StartAppInitializer {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.STARTAPP_INIT_TAG);

    /**
     * Native adapters check this before loading. It stays false while the app id is empty or init
     * throws.
     */
    private static boolean initialized;

    public static void initialize(Context context, String publisherId, String appId, boolean advertising) {

        try {
            // A null or empty app id returns at once, without initialising and without touching
            // the flag.
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            if (!initialized) {
                StartAppSDK.init(context, publisherId, appId, advertising);
                initialized = true;
            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static StartAppAd.AdMode toAdMode(int modeType) {
        // Any code that AdModeType does not map to one of the six listed types yields AUTOMATIC.
        AdModeType adModeType = AdModeType.fromValue(modeType);
        if (adModeType == AdModeType.AUTOMATIC) {
            return StartAppAd.AdMode.AUTOMATIC;
        } else if (adModeType == AdModeType.FULLPAGE) {
            return StartAppAd.AdMode.FULLPAGE;
        } else if (adModeType == AdModeType.OFFERWALL) {
            return StartAppAd.AdMode.OFFERWALL;
        } else if (adModeType == AdModeType.REWARDED_VIDEO) {
            return StartAppAd.AdMode.REWARDED_VIDEO;
        } else if (adModeType == AdModeType.VIDEO) {
            return StartAppAd.AdMode.VIDEO;
        } else if (adModeType == AdModeType.OVERLAY) {
            return StartAppAd.AdMode.OVERLAY;
        } else return StartAppAd.AdMode.AUTOMATIC;
    }
}
