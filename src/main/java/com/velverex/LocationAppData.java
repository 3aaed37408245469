/*
 * Builds one list row for a virtual app and user from InstalledAppInfo, taking its label and icon
 * from that user's package info when there is one. mode and location start at 0 and null and are
 * set directly by whoever fills the list.
 */
package com.velverex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;

/**
 * One row of the fake-location list: a virtual app for one user, with its location mode and
 * location.
 */
public class LocationAppData {
    public String packageName;
    public int userId;
    public CharSequence name;
    public Drawable icon;
    public int mode;
    public VLocation location;

    public LocationAppData(Context context, InstalledAppInfo info, int userId) {
        this.packageName = info.packageName;
        this.userId = userId;
        // Starts as the package name so the row has a name even when no package info exists for
        // this user.
        this.name = info.packageName;
        PackageInfo packageInfo = info.getPackageInfo(userId);
        // With no package info for the user the icon stays null.
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            this.name = appInfo.loadLabel(context.getPackageManager());
            this.icon = appInfo.loadIcon(context.getPackageManager());
        }
    }

    @Override
    public String toString() {
        // Example: "com.example/0 mode=0 null" for an unset location.
        return packageName + "/" + userId + " mode=" + mode + " " + location;
    }
}
