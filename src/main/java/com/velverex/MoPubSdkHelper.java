/*
 * Holds MoPub helpers. Two toErrorString overloads turn banner or native error codes into their
 * toString form, with "NULL" standing for a null code. initSdk starts the SDK once, using the app
 * key from the given settings.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubSdkHelper {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_SDK);

    public static String toErrorString(MoPubErrorCode error) {
        if (error == null) {
            return "NULL";
        }
        String errorCode = error.toString();
        return errorCode;
    }

    public static String toErrorString(NativeErrorCode error) {
        if (error == null) {
            return "NULL";
        }
        String errorCode = error.toString();
        return errorCode;
    }

    public static void initSdk(Context context, NetworkSettings appInfo) {
        try {
            // Nothing happens when the settings or the app key is missing, or when the SDK already
            // reports itself initialized. Any exception thrown while building or starting is
            // swallowed.
            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppKey())) {
                return;
            }
            if (MoPub.isSdkInitialized()) {
                return;
            }
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(appInfo.getAppKey());
            SdkConfiguration sdkConfiguration = builder.build();
            // The completion listener is empty, so callers learn nothing about when initialization
            // ends.
            MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                }
            });
        } catch (Exception e) {
        }
    }
}
