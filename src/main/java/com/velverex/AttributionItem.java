/*
 * Reads two optional string arrays from JSON into include and exclude lists, in the form
 * AttributeFilter takes, where null means there is no list.
 */
package com.velverex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The values one attribution section lets through and keeps out; a missing list places no limit.
 */
public class AttributionItem implements Serializable {
    private List<String> include;
    private List<String> exclude;

    public List<String> getInclude() {
        return include;
    }

    public List<String> getExclude() {
        return exclude;
    }

    public void readFrom(JSONObject json) {
        include = toList(json.optJSONArray("include"));
        exclude = toList(json.optJSONArray("exclude"));
    }

    private static List<String> toList(JSONArray array) {
        // A missing array stays null instead of becoming an empty list; an empty include list
        // given to AttributeFilter would reject every value.
        if (array == null) return null;
        List<String> list = new ArrayList<String>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Elements keep their array order.
            list.add(array.optString(i));
        }
        return list;
    }
}
