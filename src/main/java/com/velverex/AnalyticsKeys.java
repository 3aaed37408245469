package com.velverex;

public class AnalyticsKeys {
    public static final String LOG_TAG = "Analytics";
    public static final String LOG_TAG_EVENT = "AnalyticsEvent";

    /** attribute keys an event carries its category, label and value under */
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LABEL = "label";
    public static final String KEY_VALUE = "value";

    /** broadcast that reports one attribution value as an event */
    public static final String ATTRIBUTION_ACTION = "com.velverex.action.ATTRIBUTION";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_VALUE = "value";
    public static final String ATTRIBUTION_CATEGORY = "attribution";
}
