/*
 * Parses six optional include/exclude sections from a server JSON object and exposes each as an
 * AttributionItem. A section missing from the JSON leaves its getter returning null. Every call to
 * readFrom replaces all six fields.
 */
package com.velverex;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Attribution the upload server sends back: one include/exclude section for each part of an
 * event.
 */
public class AttributionData implements Serializable {
    private AttributionItem event;
    private AttributionItem action;
    private AttributionItem label;
    private AttributionItem value;
    private AttributionItem attribute;
    private AttributionItem screen;

    public AttributionItem getEvent() {
        return event;
    }

    public AttributionItem getAction() {
        return action;
    }

    public AttributionItem getLabel() {
        return label;
    }

    public AttributionItem getValue() {
        return value;
    }

    public AttributionItem getAttribute() {
        return attribute;
    }

    public AttributionItem getScreen() {
        return screen;
    }

    public void readFrom(JSONObject json) {
        // Every field is overwritten, so a section missing from a later JSON clears the one read
        // earlier.
        event = readItem(json, "event");
        action = readItem(json, "action");
        label = readItem(json, "label");
        value = readItem(json, "value");
        attribute = readItem(json, "attribute");
        screen = readItem(json, "screen");
    }

    private static AttributionItem readItem(JSONObject json, String key) {
        // optJSONObject also gives null when the key holds something other than an object, so a
        // section of the wrong type counts as absent.
        JSONObject section = json.optJSONObject(key);
        if (section == null) return null;
        AttributionItem item = new AttributionItem();
        item.readFrom(section);
        return item;
    }
}
