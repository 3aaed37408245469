/*
 * Static shortcuts that fold a label and numeric value into the attribute map and hand everything
 * to the AnalyticsManager singleton's sendEvent; the shorter forms pass a null category. The
 * Context comes from setContext, which getInstance calls when it first creates the manager.
 */
package com.velverex;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventSender {
    static final Logger logger = LoggerFactory.getLogger(AnalyticsKeys.LOG_TAG_EVENT);

    /**
     * Null until setContext runs. getInstance needs it non-null only when the manager does not
     * exist yet.
     */
    protected static Context context;

    public static void setContext(Context context) {
        EventSender.context = context;
    }

    public static void sendEvent(String act) {
        sendEventFull(null, act, null, null, null);
    }

    public static void sendEventAction(String act, String label) {
        sendEventFull(null, act, label, null, null);
    }

    public static void sendEventWithValue(String act, String label, Long value, Map<String, Object> attrs) {
        sendEventFull(null, act, label, value, attrs);
    }

    public static void sendAttachment(String attachId, String finishAct, String extra) {
        AnalyticsManager.getInstance(context).sendAttachment(attachId, finishAct, extra);
    }

    public static void sendEventFull(String cat, String act, String label, Long value,
                                     Map<String, Object> attrs) {
        // A caller's map is changed in place: label and value are written into it under KEY_LABEL
        // and KEY_VALUE, replacing earlier entries. Only a null map is replaced by a fresh one.
        if (attrs == null) attrs = new HashMap<String, Object>();
        if (label != null) attrs.put(AnalyticsManager.KEY_LABEL, label);
        if (value != null) attrs.put(AnalyticsManager.KEY_VALUE, value);
        AnalyticsManager.getInstance(context).sendEvent(cat, act, attrs);
    }
}
