/*
 * Reads the density from the app context on every call.
 */
package com.velverex;

/**
 * Converts density-independent pixels with the app's display metrics.
 */
public final class DisplayUtil {

    /**
     * Rounds to the nearest pixel: 50 dp at density 2.0 is 100 px.
     */
    public static int dpToPx(int dp) {
        float density = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // 3 dp at density 1.5 is 4.5, plus 0.5 and cast, giving 5.
        return (int) (dp * density + 0.5f);
    }
}
