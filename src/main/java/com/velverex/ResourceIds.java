/*
 * Collects the generated resource ids for the splash screen, a native ad, the ring view and the
 * video page into nested holders grouped by resource kind.
 */
package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resource ids of the splash screen, the storage ring and the video page, by role.
 */
public final class ResourceIds {

    /**
     * Layouts for the splash screen and for a native ad.
     */
    public static final class LayoutIds {
        public static final int splashActivity = R.layout.splash_activity;
        public static final int nativeAd = R.layout.screens_native_ad;
    }

    /**
     * Splash screen views, plus the parts of a native ad: title, text, icon, media, main image,
     * call-to-action button, choices mark, sponsored label and rating.
     */
    public static final class ViewIds {
        public static final int closeButton = R.id.splash_close;
        public static final int animationView = R.id.splash_animation;
        public static final int statusText = R.id.splash_status;
        public static final int subtitleText = R.id.splash_subtitle;
        public static final int contentLayout = R.id.splash_content;
        public static final int adContainer = R.id.splash_ad_container;
        public static final int adTitle = R.id.native_ad_title;
        public static final int adText = R.id.native_ad_text;
        public static final int adIcon = R.id.native_ad_icon;
        public static final int adMedia = R.id.native_ad_media;
        public static final int adMainImage = R.id.native_ad_main_image;
        public static final int adCallToAction = R.id.native_ad_call_to_action;
        public static final int adChoices = R.id.native_ad_choices;
        public static final int adSponsored = R.id.native_ad_sponsored;
        public static final int adRating = R.id.native_ad_rating;
    }

    /**
     * The texts placed before and after a count, and the status text shown by default.
     */
    public static final class StringIds {
        public static final int countPrefix = R.string.splash_count_prefix;
        public static final int countSuffix = R.string.splash_count_suffix;
        public static final int defaultStatus = R.string.splash_default_status;
    }

    /**
     * Attribute array for RingView. The indexes into the typed array come from the matching
     * R.styleable entries.
     */
    public static final class Styleables {
        public static final int[] ringView = R.styleable.RingView;
    }

    /** VideoActivity's page. */
    public static final class VideoLayoutIds {
        public static final int videoActivity = R.layout.activity_video;
    }

    /**
     * Views of the video page: the web view, back control, title and date, related list and
     * loading layer.
     */
    public static final class VideoViewIds {
        public static final int webView = R.id.video_web;
        public static final int backLayout = R.id.video_back;
        public static final int pageTitle = R.id.video_page_title;
        public static final int pageDate = R.id.video_page_date;
        public static final int relatedList = R.id.video_related;
        public static final int loadingLayout = R.id.video_loading;
    }
}
