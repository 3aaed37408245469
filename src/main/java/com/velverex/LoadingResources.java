/*
 * Gathers R ids of the loading screen under role names in three nested classes: layouts, views and
 * strings. Callers refer to these names rather than to R, so moving a resource means changing only
 * the mapping here.
 */
package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resource ids of the loading overlay, by role.
 */
public final class LoadingResources {

    public static final class LayoutIds {
        public static final int loadingActivity = R.layout.loading_activity;
        public static final int nativeAd = R.layout.screens_native_ad;
    }

    /**
     * Mixes two layouts: the first seven ids belong to the loading screen, the ad ids to the
     * native ad layout. The ad ids have LayoutBuilder setters of the same names (title, text,
     * icon, main image, call to action, ad choices, sponsored, rating).
     */
    public static final class ViewIds {
        public static final int loadingLayout = R.id.loading_layout;
        public static final int contentLayout = R.id.loading_content;
        public static final int errorLayout = R.id.loading_error;
        public static final int animationView = R.id.loading_animation;
        public static final int tipText = R.id.loading_tip;
        public static final int numberText = R.id.loading_number;
        public static final int backButton = R.id.loading_back;
        public static final int adTitle = R.id.native_ad_title;
        public static final int adText = R.id.native_ad_text;
        public static final int adIcon = R.id.native_ad_icon;
        public static final int adMainImage = R.id.native_ad_main_image;
        public static final int adCallToAction = R.id.native_ad_call_to_action;
        public static final int adChoices = R.id.native_ad_choices;
        public static final int adSponsored = R.id.native_ad_sponsored;
        public static final int adRating = R.id.native_ad_rating;
    }

    /**
     * The three loading tips, in the order their names give.
     */
    public static final class StringIds {
        public static final int tipFirst = R.string.loading_tip_first;
        public static final int tipSecond = R.string.loading_tip_second;
        public static final int tipThird = R.string.loading_tip_third;
    }
}
