/*
 * Mutable value holding an id, a finish action, extra text and a timestamp; it round-trips through
 * JSON, since writeTo puts four keys and readFrom reads the same four back.
 */
package com.velverex;

import org.json.JSONObject;

/**
 * An attachment to an earlier event: its id, the action that finished it and any extra text.
 */
public class Attachment {
    private String id;
    private String finishAction;
    private String extra;
    private long timestamp;

    public Attachment() {
    }

    public Attachment(String id, String finishAction, String extra, long timestamp) {
        this.id = id;
        this.finishAction = finishAction;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void readFrom(JSONObject json) {
        // Passing null as the fallback keeps a missing key as null rather than turning it into a
        // string.
        id = json.optString("id", null);
        finishAction = json.optString("finishAction", null);
        extra = json.optString("extra", null);
        // A missing or non-numeric ts reads as 0.
        timestamp = json.optLong("ts");
    }

    public void writeTo(JSONObject json) throws Exception {
        // In org.json, putting a null value removes the key, so null fields come back as null
        // through readFrom.
        json.put("id", id);
        json.put("finishAction", finishAction);
        json.put("extra", extra);
        // The timestamp is stored under ts, not under its field name; readFrom must use the same
        // key.
        json.put("ts", timestamp);
    }
}
