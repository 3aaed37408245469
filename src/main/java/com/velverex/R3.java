package com.velverex;

/**
 * Layouts and view ids of the traffic screen (com.main.MainActivity).
 */
public class R3 {
    public static final class LayoutRes2 {
        public static final int layoutItem = R.layout.activity_traffic;
        public static final int layoutMain = R.layout.ad_traffic;
    }

    public static final class IdRes {
        public static final int recyclerView = R.id.traffic_list;
        public static final int adContainer = R.id.traffic_ad_container;
        public static final int dialogButton = R.id.traffic_dialog_button;
    }
}
