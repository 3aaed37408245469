// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (outside ad SDK): a placeholder
// app-install ad whose headline is the unit id it was loaded for; it has no images or video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    final String headline;
    boolean destroyed;

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    NativeAppInstallAd(String headline) {
        this.headline = headline;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * The assets are fixed: the unit id as headline, "Install", and no images, icon or rating,
     * where the SDK returns the served ad's assets.
     */
    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public CharSequence getStore() {
        return "";
    }

    public CharSequence getPrice() {
        return "";
    }

    public Double getStarRating() {
        return null;
    }

    public List<Image> getImages() {
        return new ArrayList<Image>();
    }

    public Image getIcon() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
