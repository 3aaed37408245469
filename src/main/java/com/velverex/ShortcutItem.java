/*
 * Holds a panel tile's id, title, optional icon resource and launch intent, and turns them into a
 * drawable for either an AppItemView or a plain ImageView. Both loadIcon overloads go through one
 * resolver, so a tile looks the same in each kind of view.
 */
package com.velverex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One tile of the swipe panel: an app (url = package name) or a built-in item (url = a prefixed
 * id, icon from iconResId).
 */
public class ShortcutItem {
    private String url;
    private String title;
    private int iconResId;
    /**
     * This is the launch intent. It is set only through setIntent, and both constructors leave it
     * null.
     */
    private Intent intent;

    public ShortcutItem() {
    }

    public ShortcutItem(String url, int iconResId, String title) {
        this.url = url;
        this.iconResId = iconResId;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void loadIcon(Context context, AppItemView view) {
        view.setIcon(loadDrawable(context));
    }

    public void loadIcon(Context context, ImageView view) {
        view.setImageDrawable(loadDrawable(context));
    }

    /**
     * Built-in items use their resource, apps the package icon, or the default icon when the
     * package is gone.
     */
    private Drawable loadDrawable(Context context) {
        // Resource ids are never 0, so 0 marks an app tile whose icon comes from its package.
        if (iconResId != 0) {
            return context.getResources().getDrawable(iconResId);
        }
        try {
            return context.getPackageManager().getApplicationIcon(url);
        } catch (Exception e) {
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }
}
