/*
 * Mutable record of one app's package name, icon, label and size for a storage list.
 */
package com.velverex;

import android.graphics.drawable.Drawable;

/**
 * One row of the storage screen.
 */
public class AppStorageInfo {
    public String packageName;
    public Drawable icon;
    public CharSequence label;
    public long size;
}
