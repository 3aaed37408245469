/*
 * Groups the string constants of the swipe panel, floating ball and battery code: shortcut-id
 * parts, toggle names, brand checks, event names, preference keys, an ad placement and action
 * suffixes. The class has no logic, and callers build full ids and actions by joining these
 * strings.
 */
package com.velverex;

/**
 * Plain string constants of the swipe panel, the floating ball and the battery actions. Action
 * suffixes are appended to the package name.
 */
public class Constants {
    // Shortcut ids: built-in items start with ID_PREFIX, toggles with TOGGLE_ID_PREFIX, which must
    // not start with ID_PREFIX, or toggles would count as built-in.
    public static final String ID_PREFIX = "builtin:";
    public static final String APP_ID_SUFFIX = "add_app";
    public static final String INTENT_ID_SUFFIX = "add_intent";
    public static final String TOGGLE_ID_PREFIX = "toggle:";
    public static final String BLUETOOTH_SUFFIX = "bluetooth";
    public static final String NOTIFICATION_SUFFIX = "notification";
    public static final String SCREEN_TIMEOUT_SUFFIX = "screen_timeout";
    public static final String WIFI_SUFFIX = "wifi";
    public static final String MOBILE_DATA_SUFFIX = "mobile_data";
    public static final String CAMERA_SUFFIX = "camera";
    public static final String ROTATION_SUFFIX = "rotation";
    public static final String VOLUME_SUFFIX = "volume";
    public static final String TORCH_SUFFIX = "torch";
    public static final String LAUNCHER_SUFFIX = "launcher";
    public static final String HOTSPOT_SUFFIX = "hotspot";
    public static final String BRIGHTNESS_SUFFIX = "brightness";
    public static final String ALARM_SUFFIX = "alarm";
    public static final String AIRPLANE_SUFFIX = "airplane";
    public static final String SETTINGS_SUFFIX = "settings";
    public static final String CALENDAR_SUFFIX = "calendar";

    // Brands whose overlays need TYPE_SYSTEM_ALERT on API 24 and on API 19-23.
    public static final String SPECIAL_BRAND_API24 = "Xiaomi";
    /**
     * Both brand constants hold the same value, so the two API ranges test the same brand.
     */
    public static final String SPECIAL_BRAND_API19 = "Xiaomi";
    public static final String CALENDAR_PATH_SEGMENT = "time";

    /**
     * Event names for the ball, followed by the preference keys for the icon's x and y position.
     */
    public static final String EVENT_FLOATING_BALL = "floating_ball";
    public static final String EVENT_ICON_CLICK = "icon_click";
    public static final String PREF_ICON_X = "icon_x";
    public static final String PREF_ICON_Y = "icon_y";
    /**
     * The swipe panel's native ad placement id, which differs from ConfigKeys.RESULT_AD_UNIT.
     */
    public static final String SWIPE_AD_PLACEMENT_ID = "swipe_native";

    // Floating-ball settings: the screen's action and the two on/off choices it tracks.
    public static final String ACTION_SETTINGS = ".action.FLOATING_BALL_SETTINGS";
    /**
     * Spelled the same as the on and off labels that EventTracker sends for the ball choices and
     * toggles.
     */
    public static final String CHOICE_ON = "on";
    public static final String CHOICE_OFF = "off";

    // Battery actions (BatteryActionService) and the extra their state travels in.
    public static final String ACTION_PLUG = ".action.PLUG";
    public static final String ACTION_UNPLUG = ".action.UNPLUG";
    public static final String ACTION_BROADCAST = ".action.BROADCAST";
    public static final String ACTION_SYNC = ".action.SYNC";
    public static final String ACTION_CHARGE = ".action.CHARGE";
    public static final String ACTION_LOW = ".action.LOW";
    public static final String ACTION_WAKE = ".action.WAKE";
    public static final String ACTION_SCREEN = ".action.SCREEN";
    public static final String ACTION_BOOT = ".action.BOOT";
    public static final String EXTRA_KEY = "state";
}
