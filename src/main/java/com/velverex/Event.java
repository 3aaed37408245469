/*
 * Holds one event's category, action, attribute map and timestamp. It converts them to and from a
 * JSONObject under the keys category, action, ts and attributes, and readFrom reverses what
 * writeTo writes.
 */
package com.velverex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * One event as the telemetry store keeps and uploads it.
 */
public class Event {
    private String category;
    private String action;
    private Map<String, Object> attributes;
    private long timestamp;

    public Event() {
    }

    public Event(String category, String action, Map<String, Object> attributes, long timestamp) {
        this.category = category;
        this.action = action;
        this.attributes = attributes;
        this.timestamp = timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void readFrom(JSONObject json) {
        // Missing keys give null rather than an empty string, and a missing ts gives 0.
        category = json.optString("category", null);
        action = json.optString("action", null);
        timestamp = json.optLong("ts");
        JSONObject attrs = json.optJSONObject("attributes");
        // With no attributes object in the JSON, the field keeps its earlier value.
        if (attrs != null) {
            attributes = new HashMap<String, Object>();
            Iterator<String> keys = attrs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                attributes.put(key, attrs.opt(key));
            }
        }
    }

    public void writeTo(JSONObject json) throws Exception {
        // org.json's put drops the key when the value is null, and readFrom reads a dropped key
        // back as null.
        json.put("category", category);
        json.put("action", action);
        json.put("ts", timestamp);
        // The map is copied into a new JSONObject, so later changes to the map don't reach json.
        if (attributes != null) json.put("attributes", new JSONObject(attributes));
    }
}
