// Stand-in for the Google Mobile Ads SDK's NativeContentAd (outside ad SDK): a placeholder
// content ad whose headline is the unit id it was loaded for; it has no images or video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeContentAd extends NativeAd {
    final String headline;
    boolean destroyed;

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    NativeContentAd(String headline) {
        this.headline = headline;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * The assets are fixed: the unit id as headline, "Open", and no images or logo, where the SDK
     * returns the served ad's assets.
     */
    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "";
    }

    public List<Image> getImages() {
        return new ArrayList<Image>();
    }

    public Image getLogo() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
