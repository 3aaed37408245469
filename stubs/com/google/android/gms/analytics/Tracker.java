// Stand-in for Google Analytics' Tracker: keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Only stores the hit, where the library sends it to Analytics.
     */
    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
