/*
 * Static InMobi helpers: placement id parsing, and an SDK init that runs once per app id and
 * records that id for isInitialized.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;

public class InMobiSdkHelper
{
    private final static Logger logTag = LoggerFactory.getLogger(AdConstants.INMOBI_SDK_TAG);
    private static String sdkAppId;

    public static long parsePlacementId(String placementId)
    {
        // Any parse failure, null included, returns -1: "123" gives 123, "12a" gives -1.
        long placementIdValue = -1;

        try
        {
            placementIdValue = Long.parseLong(placementId);
        }
        catch (Exception ex)
        {
        }

        return placementIdValue;
    }

    public static void initSdk(Context context, String currentAppId)
    {
        try
        {
            // A null or empty id returns without touching the SDK.
            if (TextUtils.isEmpty(currentAppId)) { return; }
            // Passing the same id again is skipped; a different id runs init again.
            if (currentAppId.equals(sdkAppId)) { return; }

            InMobiSdk.init(context, currentAppId);

            // Recorded only if init returns normally; exceptions are swallowed and leave the
            // previous id in place.
            sdkAppId = currentAppId;
        }
        catch (Exception ex)
        {
        }
    }

    public static boolean isInitialized()
    {
        return (sdkAppId != null);
    }
}
