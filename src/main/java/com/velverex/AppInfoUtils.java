/*
 * Looks up an installed package's label and icon through the held context's PackageManager,
 * falling back on any exception.
 */
package com.velverex;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfoUtils {
    /**
     * The installed app's label, or the package name when it is not found.
     */
    public static String getAppLabel(String packageName) {
        // Any exception, whether a package that is not installed or a held context that is still
        // null, yields the package name.
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    /**
     * The installed app's icon, or null when it is not found.
     */
    public static Drawable getAppIcon(String packageName) {
        // Catching Exception covers a missing package and a context that is not set yet.
        try {
            return AppContextHolder.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }
}
