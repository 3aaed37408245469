package com.velverex;

import android.view.View;
import android.view.ViewGroup;

/**
 * Accessors for the views of one native ad layout, plus setRating for the star rating value.
 */
public interface NativeAdViews
{
    void setRating(Double rating);

    ViewGroup getContainerView();
    View getMainView();

    View getTitleView();
    View getBodyView();
    View getCallToActionView();
    View getFooterView();

    View getIconView();
    View getMediaView();

    View getSponsoredView();
    View getSocialContextView();
    View getStarRatingView();
    View getAdvertiserView();
    View getPriceView();
    View getStoreView();
    View getPrivacyView();

    /**
     * The group the network's ad-choices badge goes in, or null.
     */
    ViewGroup getAdChoicesContainer();
}
