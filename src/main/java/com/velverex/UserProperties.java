/*
 * Holds string-valued user properties and copies them to and from flat JSON objects.
 */
package com.velverex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * User properties sent along with the events.
 */
public class UserProperties {
    private final Map<String, String> values = new HashMap<String, String>();

    /**
     * Returns the live map, so callers' edits change what writeTo sends.
     */
    public Map<String, String> getValues() {
        return values;
    }

    public void readFrom(JSONObject json) {
        // Cleared first, so after readFrom the map holds exactly the object's keys.
        values.clear();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text; for example, a number 5 is stored as
            // "5".
            values.put(key, json.optString(key));
        }
    }

    public void writeTo(JSONObject json) throws Exception {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Adds to the given object, overwriting keys that are already there.
            json.put(entry.getKey(), entry.getValue());
        }
    }
}
