/*
 * Checks whether this app's package is among the enabled notification listener packages, using the
 * context held by AppContextHolder, and asks again on every call.
 */
package com.velverex;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationAccess {
    /**
     * True when the user has granted this app notification access.
     */
    public static boolean isNotificationListenerEnabled() {
        Context context = AppContextHolder.getContext();
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
