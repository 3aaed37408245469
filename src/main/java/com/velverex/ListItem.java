/*
 * Holder with public fields for one notification's package name, texts, tap intent and icon; every
 * field starts null and nothing here checks them.
 */
package com.velverex;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * One posted notification as the recent list keeps it.
 */
public class ListItem {
    public String packageName;
    public String title;
    public String text;
    public String ticker;
    public PendingIntent contentIntent;
    public Drawable icon;
}
