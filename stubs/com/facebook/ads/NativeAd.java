// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad. A load answers
// later on the main looper: an empty placement id fails with NO_FILL, any other is filled with
// placeholder texts (the placement id as title; no images or rating). Registered views report
// clicks, and the impression is logged when a view is registered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    /** An image of the ad. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The ad's star rating. */
    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private final String placementId;
    private AdListener listener;
    private String title;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Fills the ad at once, as the ads manager hands out ads that are already loaded. */
    void fill(String title) {
        this.title = title;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoad.load(placementId, new AdLoad.Result() {
            @Override
            public void filled() {
                if (destroyed) {
                    return;
                }
                fill(placementId);
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (!destroyed && listener != null) {
                    listener.onError(NativeAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return title != null;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return title != null ? "Ad: " + title : null;
    }

    /**
     * Null here, as are rating, icon and cover image; the real ad gives the served values.
     */
    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return title != null ? "Learn More" : null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickables) {
        // Clicks are only reported; the real SDK also opens the ad's destination.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View clickable : clickables) {
            clickable.setOnClickListener(click);
        }
        // The impression is logged right after registering, while the real SDK waits until the
        // view is actually on screen.
        AdLoad.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onLoggingImpression(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
