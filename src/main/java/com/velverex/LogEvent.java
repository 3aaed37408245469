/*
 * One log message with its timestamp, copied to and from a JSONObject under the keys "message" and
 * "ts".
 */
package com.velverex;

import org.json.JSONObject;

/**
 * A debug-mode log line of the telemetry client.
 */
public class LogEvent {
    private String message;
    private long timestamp;

    public LogEvent() {
    }

    public LogEvent(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    public void readFrom(JSONObject json) {
        // A missing message reads back as null, and a missing ts as 0.
        message = json.optString("message", null);
        timestamp = json.optLong("ts");
    }

    public void writeTo(JSONObject json) throws Exception {
        // put with a null message removes the key, so readFrom gets null back again.
        json.put("message", message);
        json.put("ts", timestamp);
    }
}
