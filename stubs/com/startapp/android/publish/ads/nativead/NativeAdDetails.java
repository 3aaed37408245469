// Stand-in for the StartApp SDK's NativeAdDetails (outside ad SDK): one loaded native ad. Clicks
// and impressions are counted (nothing is sent). getPackacgeName keeps the SDK's spelling.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class NativeAdDetails {

    private final String title;
    private final String description;
    private int clicks;
    private int impressions;

    public NativeAdDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void sendClick(Context context) {
        clicks++;
    }

    public void sendImpression(Context context) {
        impressions++;
    }

    public int getClicks() {
        return clicks;
    }

    public int getImpressions() {
        return impressions;
    }

    /**
     * A placeholder advertises no app.
     */
    public String getPackacgeName() {
        return null;
    }

    public boolean isApp() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return null;
    }

    public String getSecondaryImageUrl() {
        return null;
    }

    public float getRating() {
        return 0f;
    }
}
