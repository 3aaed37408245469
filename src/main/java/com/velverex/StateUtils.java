/*
 * Reports the draw-over-other-apps permission as 1 or 0, and calls Settings.canDrawOverlays only
 * on versions where that API exists.
 */
package com.velverex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class StateUtils {
    /**
     * 1 when the app may draw over other apps (always before Android 6), else 0.
     */
    public static int getOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 1;
        }
        return Settings.canDrawOverlays(context) ? 1 : 0;
    }
}
