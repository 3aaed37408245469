// Stand-in for the StartApp SDK's NativeAdDetails (outside ad SDK): one loaded native ad. Clicks
// and impressions are not sent anywhere. getPackacgeName keeps the SDK's spelling.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class NativeAdDetails {

    private final String title;
    private final String description;

    public NativeAdDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void sendClick(Context context) {
    }

    public void sendImpression(Context context) {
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

    /**
     * Always null in this stub, so no image loads; StartApp's NativeAdDetails gives the ad's image
     * URL.
     */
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
