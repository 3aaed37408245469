// Stand-in for the Umeng analytics SDK: keeps the events it is given and the resumed/paused pages.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<String>();
    public static final List<Map<String, String>> attributes = new ArrayList<Map<String, String>>();
    public static final List<Integer> values = new ArrayList<Integer>();
    public static final List<Context> resumed = new ArrayList<Context>();
    public static boolean debug;
    public static boolean activityDurationTrack;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onResume(Context context) {
        resumed.add(context);
    }

    /**
     * This stub only removes the first matching context, while the real SDK ends the page's
     * session timing.
     */
    public static void onPause(Context context) {
        resumed.remove(context);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add(eventId);
        attributes.add(map);
        values.add(value);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId);
        attributes.add(map);
        values.add(null);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }
}
