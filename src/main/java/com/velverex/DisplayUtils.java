package com.velverex;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

/**
 * Screen sizes and view-tree lookups.
 */
public class DisplayUtils {
    /**
     * The nearest parent of view that is a type, or null when there is none.
     */
    public static <T> T findAncestor(View view, Class<T> type) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * The top of the view's tree: the window's content root once attached, else the view's
     * topmost parent.
     */
    public static View findRootView(View view) {
        return view.getRootView();
    }

    /**
     * The system's status bar height, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
