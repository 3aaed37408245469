/*
 * Static helpers that name each floating-ball and swipe-screen event and pass it to EventSender,
 * either bare or with a short label. The label is a fixed word (left or right, on or off), a url,
 * a choice string or a mode number.
 */
package com.velverex;

/**
 * The floating-ball and swipe screens' events, sent through EventSender.
 */
public class EventTracker {
    /**
     * Package-private, so classes in this package can pass these names to track(event, left).
     */
    static final String EVENT_LINK_OPEN = "link_open";
    static final String EVENT_MODE_DIALOG = "mode_dialog_open";
    static final String EVENT_CHOICE = "ball_choice";
    static final String EVENT_PREVIEW = "ball_preview_open";
    static final String EVENT_PRIMARY_TOGGLE = "ball_primary_toggle";
    static final String EVENT_SECONDARY_TOGGLE = "ball_secondary_toggle";
    static final String EVENT_OPTIONS = "mode_options_open";
    static final String EVENT_MODE_SELECTED = "mode_selected";
    static final String EVENT_SWIPE_OPEN = "swipe_open";

    /** an opened link, labelled with its url */
    public static void track(String url) {
        EventSender.sendEventAction(EVENT_LINK_OPEN, url);
    }

    /** an event of an edge-docked view, labelled with the edge it sits on */
    public static void track(String event, boolean left) {
        EventSender.sendEventAction(event, left ? "left" : "right");
    }

    public static void trackModeDialogOpen() {
        EventSender.sendEvent(EVENT_MODE_DIALOG);
    }

    public static void trackChoice(String choice) {
        EventSender.sendEventAction(EVENT_CHOICE, choice);
    }

    public static void trackPreviewOpen() {
        EventSender.sendEvent(EVENT_PREVIEW);
    }

    public static void trackPrimaryToggle(boolean on) {
        EventSender.sendEventAction(EVENT_PRIMARY_TOGGLE, on ? "on" : "off");
    }

    public static void trackSecondaryToggle(boolean on) {
        EventSender.sendEventAction(EVENT_SECONDARY_TOGGLE, on ? "on" : "off");
    }

    public static void trackOptionsOpen() {
        EventSender.sendEvent(EVENT_OPTIONS);
    }

    public static void trackModeSelected(int mode) {
        // The mode is sent as decimal text, so mode 2 becomes "2".
        EventSender.sendEventAction(EVENT_MODE_SELECTED, Integer.toString(mode));
    }

    public static void trackSwipeOpen() {
        EventSender.sendEvent(EVENT_SWIPE_OPEN);
    }
}
