package com.velverex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Screen sizes, view-tree lookups and a view's left or right gravity.
 */
public class LayoutUtil {
    /**
     * Returns parent minus child in window coordinates. A child at (120, 40) inside a parent at
     * (100, 0) gives (-20, -40).
     */
    public static Point relativeOffset(View child, View parent) {
        int[] location = new int[2];
        child.getLocationInWindow(location);
        int startX = location[0];
        int startY = location[1];
        parent.getLocationInWindow(location);
        return new Point(location[0] - startX, location[1] - startY);
    }

    public static void setGravityLeft(View view, boolean left) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        if (left) {
            // Gravity.LEFT is 3 and RIGHT is 5, and they share bit 1. Clearing the other side
            // first keeps the vertical bits. For example, RIGHT|TOP (53) becomes LEFT|TOP (51).
            layoutParams.gravity = layoutParams.gravity & ~5 | 3;
        } else {
            layoutParams.gravity = layoutParams.gravity & ~3 | 5;
        }
        view.setLayoutParams(layoutParams);
    }

    public static boolean isGravityLeft(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without FrameLayout params count as left.
        if (!(params instanceof FrameLayout.LayoutParams)) return true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        if ((layoutParams.gravity & 3) == 3) return true;
        return false;
    }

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
