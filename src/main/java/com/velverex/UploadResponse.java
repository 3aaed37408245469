/*
 * Parses the server's JSON reply into a status code and optional AttributionData.
 */
package com.velverex;

import org.json.JSONObject;

/**
 * The upload server's reply: code 0 means it kept the batch; it may carry new attribution.
 */
public class UploadResponse {
    /**
     * Stays -1 when the reply has no code, so such a reply is never ok.
     */
    private int code = -1;
    private AttributionData attribution;

    public boolean isOk() {
        return code == 0;
    }

    public AttributionData getAttribution() {
        return attribution;
    }

    public void readFrom(JSONObject json) {
        code = json.optInt("code", -1);
        JSONObject data = json.optJSONObject("attribution");
        // Without an attribution object, any value kept from an earlier readFrom stays.
        if (data != null) {
            attribution = new AttributionData();
            attribution.readFrom(data);
        }
    }
}
