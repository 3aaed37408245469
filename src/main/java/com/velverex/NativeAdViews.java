/*
 * Exposes each part of one native ad layout so the code filling in an ad can reach it. setRating
 * takes a boxed Double, so it can be passed null.
 */
package com.velverex;

import android.view.View;
import android.view.ViewGroup;

public interface NativeAdViews
{
    void setRating(Double rating);

    ViewGroup getContainerView();
    View getMainView();

    View getCallToActionView();
    View getDomainView();
    View getRatingView();
    View getIconView();

    View getAdvertiserView();
    View getSponsoredView();

    View getMediaView();
    View getSocialContextView();
    View getStarRatingView();
    View getTextView();
    View getPriceView();
    View getTitleView();
    View getImageView();

    /**
     * The group the network's ad-choices badge goes in, or null.
     */
    ViewGroup getAdChoicesContainer();
}
