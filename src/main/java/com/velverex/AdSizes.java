/*
 * Turns an ad size string into either a Smaato AdDimension constant or Android layout parameters.
 * Both methods start from AdUtils.parseSize, share no state, and catch any Exception from parsing.
 * When parsing fails they fall back to the 300x250 medium rectangle.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.smaato.soma.AdDimension;

public class AdSizes {

    //connects string sizes with smaato banner sizes constant
    public static AdDimension parseAdDimension(String adSize) {
        try {
            Point size = AdUtils.parseSize(adSize);
            // The key is rebuilt from the parsed width and height, so matching uses this
            // normalized form rather than the raw input; for example, a size parsed to (320, 50)
            // gives "320x50", which maps to XXLARGE.
            String key = size.x + "x" + size.y;
            if ("320x50".equalsIgnoreCase(key)) {
                return AdDimension.XXLARGE;
            } else if ("300x50".equalsIgnoreCase(key)) {
                return AdDimension.XLARGE;
            } else if ("300x250".equalsIgnoreCase(key)) {
                return AdDimension.MEDIUMRECTANGLE;
            } else if ("120x600".equalsIgnoreCase(key)) {
                return AdDimension.SKYSCRAPER;
            } else if ("160x600".equalsIgnoreCase(key)) {
                return AdDimension.WIDESKYSCRAPER;
            } else if ("728x90".equalsIgnoreCase(key)) {
                return AdDimension.LEADERBOARD;
            } else if ("320x480".equalsIgnoreCase(key)) {
                return AdDimension.INTERSTITIAL_PORTRAIT;
            } else if ("480x320".equalsIgnoreCase(key)) {
                return AdDimension.INTERSTITIAL_LANDSCAPE;
            } else {
                // Sizes not listed above and any parsing exception both end in MEDIUMRECTANGLE, so
                // the method never returns null.
                return AdDimension.MEDIUMRECTANGLE;
            }
        } catch (Exception ex) {
            return AdDimension.MEDIUMRECTANGLE;
        }
    }

    /**
     * Tries to create layout parameters for specified ad size.
     *
     * @param context     the context to derive system environment data.
     * @param requestSize the ad size string.
     * @return created layout parameters.
     */
    public static ViewGroup.LayoutParams createLayoutParams(Context context, String requestSize) {
        try {
            // parse size
            Point size = AdUtils.parseSize(requestSize);
            // Parsed values are treated as dp and converted to pixels; for example, "300x50"
            // becomes dpToPx(300) by dpToPx(50).
            return new ViewGroup.LayoutParams(DisplayUtil.dpToPx(size.x), DisplayUtil.dpToPx(size.y));
        } catch (Exception ex) {
            // A failed parse still yields usable parameters sized as a 300x250 dp medium
            // rectangle.
            return new ViewGroup.LayoutParams(DisplayUtil.dpToPx(300), DisplayUtil.dpToPx(250));
        }
    }
}
