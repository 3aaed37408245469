/*
 * Holds integer resource IDs as public static final constants, grouped into nested classes by kind
 * (strings, views, layouts and drawables), so callers refer to them as, for example,
 * AppResourceIds.ViewIds.adTitle.
 */
package com.velverex;

public final class AppResourceIds {
    /**
     * As compile-time constants, these values are inlined into every class that reads them, so a
     * changed value only takes effect in callers that are recompiled.
     */
    public static final class StringIds {
        public static final int explainText = 2131624008;
        public static final int headerText = 2131624334;
        public static final int footerText = 2131624332;
        public static final int finalText = 2131624177;
        public static final int summaryText = 2131623993;
        public static final int cardTitleText = 2131624009;
        public static final int stepOneText = 2131624006;
        public static final int stepTwoText = 2131624178;
        public static final int stepThreeText = 2131624084;
        public static final int stepFiveText = 2131624106;
    }

    /**
     * View IDs, for findViewById and the native ad's view binder.
     */
    public static final class ViewIds {
        public static final int adMedia = 2131296715;
        public static final int infoHead = 2131296701;
        public static final int infoContent = 2131296960;
        public static final int infoFooter = 2131296728;
        public static final int infoHeader = 2131296703;
        public static final int infoExplain = 2131296575;
        public static final int cardIcon = 2131296991;
        public static final int adTitle = 2131296299;
        public static final int cardTitle = 2131296992;
        public static final int contentLayout = 2131296993;
        public static final int textLayout = 2131296572;
        public static final int adContainer = 2131296731;
        public static final int footerLayout = 2131297009;
        public static final int closeButton = 2131296553;
        public static final int adText = 2131296314;
        public static final int adIcon = 2131296296;
        public static final int iconView = 2131296987;
        public static final int spinnerView = 2131296574;
        public static final int adImage = 2131296305;
        public static final int adCallToAction = 2131296298;
        public static final int adChoices = 2131296321;
        public static final int adRating = 2131296308;
        public static final int adSponsored = 2131296313;
    }

    /**
     * Each value must match the layout it names in the resource table the app is built with, since
     * nothing here checks it.
     */
    public static final class LayoutIds {
        public static final int infoCardLayout = 2131427537;
        public static final int adLayout = 2131427380;
        public static final int secondCardLayout = 2131427538;
        public static final int splashLayout = 2131427479;
    }

    /**
     * Like the other groups, these are plain ints the compiler cannot tell apart from any other
     * kind, so passing one where a view ID is expected compiles without error.
     */
    public static final class DrawableIds {
        public static final int sparkle = 2131231229;
        public static final int finalIcon = 2131231123;
        public static final int summaryIcon = 2131231233;
        public static final int cardIconImage = 2131231225;
    }
}
