/*
 * Wraps one waterfall entry's settings as a name-to-string map and parses each value when it is
 * read, with no caching. Every getter looks its key up again, and numeric getters fall back to 1
 * or 0 instead of throwing. has decides which numeric values count as present, so a numeric getter
 * returns something other than its default only when has is true.
 */
package com.velverex;

import java.util.Map;

/**
 * Settings of one waterfall entry for its adapter, as strings by name.
 */
public class AdData {
    final Map<String, String> values;

    public AdData(Map<String, String> values) {
        this.values = values;
    }

    /**
     * How many ads a load of several asks for; 1 when unset or not a number.
     */
    public int getAdsCount() {
        try {
            // A missing key gives null and trim throws NullPointerException, while "3.0" throws
            // NumberFormatException; both are caught and give 1. " 3 " gives 3. "0" or a negative
            // number comes back unchanged.
            return Integer.parseInt(values.get(AdConstants.KEY_ADS_COUNT).trim());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The call to action the entry sets, or null.
     */
    public String getCallToAction() {
        return values.get(AdConstants.KEY_CALL_TO_ACTION);
    }

    /**
     * The same as getAdsCount.
     */
    public int getAdCount() {
        return getAdsCount();
    }

    // size, ellipsis, marquee and scale of the native call-to-action view

    public String getCtaWidth() {
        return values.get("cta_width");
    }

    public String getCtaHeight() {
        return values.get("cta_height");
    }

    public String getCtaEllipsize() {
        return values.get("cta_ellipsize");
    }

    public boolean hasCtaMarqueeLimit() {
        return has("cta_marquee_limit");
    }

    public int getCtaMarqueeLimit() {
        // The cast truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2. Values beyond the
        // int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) getDouble("cta_marquee_limit");
    }

    public boolean hasCtaWidthFactor() {
        return has("cta_width_factor");
    }

    public double getCtaWidthFactor() {
        return getDouble("cta_width_factor");
    }

    public boolean hasCtaHeightFactor() {
        return has("cta_height_factor");
    }

    public double getCtaHeightFactor() {
        return getDouble("cta_height_factor");
    }

    public boolean hasCtaScaleX() {
        return has("cta_scale_x");
    }

    public double getCtaScaleX() {
        return getDouble("cta_scale_x");
    }

    public boolean hasCtaScaleY() {
        return has("cta_scale_y");
    }

    public double getCtaScaleY() {
        return getDouble("cta_scale_y");
    }

    /**
     * True when the value is set and is a number.
     */
    boolean has(String name) {
        try {
            // parseDouble also accepts forms such as "NaN", "Infinity" and "1e3", so has is true
            // for those. A missing value makes trim throw NullPointerException, which is caught as
            // a RuntimeException.
            Double.parseDouble(values.get(name).trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    double getDouble(String name) {
        // The value is parsed twice, once in has and once here. Unset and 0 both return 0, so a
        // caller that must tell them apart calls the matching has method first.
        return has(name) ? Double.parseDouble(values.get(name).trim()) : 0;
    }
}
