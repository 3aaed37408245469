package com.velverex;

import java.util.Map;

/**
 * Settings of one waterfall entry for its adapter, as strings by name.
 */
public class AdData {
    final Map<String, String> values;

    public AdData(Map<String, String> values) {
        this.values = values;
    }

    /**
     * How many ads a load of several asks for; 1 when unset or not a number.
     */
    public int getAdsCount() {
        try {
            return Integer.parseInt(values.get(AdConstants.KEY_ADS_COUNT).trim());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The call to action the entry sets, or null.
     */
    public String getCallToAction() {
        return values.get(AdConstants.KEY_CALL_TO_ACTION);
    }
}
