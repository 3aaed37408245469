/*
 * Holds fixed integer resource identifiers grouped by use: view ids for native ad fields, a
 * dimension id, the integer read by AdMobHelper.initialize, and layout view ids. The values are
 * literal numbers rather than references to generated resource fields. They must therefore match
 * the resources compiled into the app, or lookups through them fail or find other entries.
 */
package com.velverex;

public final class AdResourceIds {
    public static final class ViewIds {
        public static final int titleViewId = 2131427384;

        public static final int starRatingViewId = 2131427390;
        public static final int bodyViewId = 2131427388;
        public static final int adChoicesViewId = 2131427381;
        public static final int mediaViewId = 2131427385;
        public static final int ctaViewId = 2131427383;
        public static final int iconViewId = 2131427389;
        public static final int descriptionViewId = 2131427386;
        public static final int advertiserViewId = 2131427387;
    }

    public static final class Dimens {
        public static final int defaultVersion = 2131623968;
    }

    public static final class Versions {
        /**
         * Read by AdMobHelper.initialize through Resources.getInteger; a mismatch there is
         * reported and leaves minVersion at 0.
         */
        public static final int sdkVersion = 2131361800;
    }

    public static final class AdLayoutIds {
        public static final int playerViewId = 2131296318;
        public static final int rootViewId = 2131296316;
        public static final int overlayViewId = 2131296321;
        public static final int imageViewId = 2131296317;
        public static final int textViewId = 2131296315;
        public static final int zoneViewId = 2131296299;

        public static final int widgetViewId = 2131296313;
        public static final int containerViewId = 2131296309;
        public static final int labelViewId = 2131296307;
        public static final int headerViewId = 2131296296;
        public static final int frameViewId = 2131296314;
        public static final int progressViewId = 2131296300;
        public static final int shadowViewId = 2131296297;
        public static final int footerViewId = 2131296308;
        public static final int closeButtonId = 2131296301;
        public static final int skipButtonId = 2131296305;
    }
}
