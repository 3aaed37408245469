/*
 * Exposes the traffic screen's R layout and view ids under fixed names; each constant copies the
 * matching R value.
 */
package com.velverex;

/**
 * Layouts and view ids of the traffic screen (com.main.MainActivity).
 */
public class TrafficResources {
    public static final class LayoutIds {
        public static final int trafficActivity = R.layout.activity_traffic;
        public static final int trafficAd = R.layout.ad_traffic;
    }

    public static final class ViewIds {
        public static final int recyclerView = R.id.traffic_list;
        public static final int adContainer = R.id.traffic_ad_container;
        public static final int dialogButton = R.id.traffic_dialog_button;
    }
}
