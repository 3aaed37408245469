/*
 * Parses a banner size through AdUtils, falling back to 320 by 50 on null.
 */
package com.velverex;

import android.graphics.Point;

public class BannerSizeParser {

    public static Point parseSize(String sizeStr) {
        Point p = AdUtils.parseSize(sizeStr);
        if (p != null) {
            return p;
        }
        return new Point(320, 50);
    }
}
