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
}
