/*
 * Re-exposes R resource ids under grouped names, so the swipe-panel, selector and floating-ball
 * settings code reads its layouts, ids, strings, drawables, dimensions, colors and styles from one
 * class. Every field holds a plain int id taken from R, and resolving it still needs a Context's
 * resources. The tile titles and tile drawables use the same field names, so a built-in tile's
 * title and icon are each found under one name in their group.
 */
package com.velverex;

/**
 * Resource ids of the swipe panel, its item selector and the floating-ball settings screen.
 */
public class SwipePanelResources {
    /**
     * These are the layouts for the settings screen, its dialogs and the selector. SWIPE_SELECTOR
     * is what StatusBarMonitor.select inflates and casts to SwipePageItemSelector, so that
     * layout's root must be that view class.
     */
    public static final class Layouts {
        public static final int ACTIVITY_SETTINGS = R.layout.ball_settings;
        public static final int MODE_TITLE_VIEW = R.layout.ball_mode_title;
        public static final int OPTION_ITEM = R.layout.ball_option_item;
        public static final int PREVIEW_DIALOG = R.layout.ball_preview_dialog;
        public static final int MODE_DIALOG = R.layout.ball_mode_dialog;
        public static final int SWIPE_SELECTOR = R.layout.swipe_selector;
    }

    /**
     * These are view ids of the floating-ball settings views. An id only finds a view inside a
     * layout that declares it, so each one must match the layout it is looked up in.
     */
    public static final class Ids {
        public static final int CLOSE_BUTTON = R.id.ball_close;
        public static final int ON_OFF_ROW = R.id.ball_on_off_row;
        public static final int PREVIEW_BUTTON = R.id.ball_preview_button;
        public static final int SCALE_BUTTON = R.id.ball_scale_button;
        public static final int MODE_ROW = R.id.ball_mode_row;
        public static final int STATUS_TEXT = R.id.ball_status;
        public static final int OPTIONS_TEXT = R.id.ball_options;
        public static final int MODE_LABEL = R.id.ball_mode_label;
        public static final int CHECK_ICON = R.id.ball_check_icon;
        public static final int LABEL_TEXT = R.id.ball_label;
        public static final int SCALE_SEEKBAR = R.id.ball_scale_seekbar;
        public static final int PRIMARY_ROW = R.id.ball_primary_row;
        public static final int SECONDARY_ROW = R.id.ball_secondary_row;
        public static final int MODE_OPTION_FIRST = R.id.ball_mode_first;
        public static final int MODE_OPTION_SECOND = R.id.ball_mode_second;
        public static final int MODE_OPTION_THIRD = R.id.ball_mode_third;
        public static final int SWIPE_ENTRY = R.id.ball_swipe_entry;
    }

    /**
     * These style ids are applied as themes, not read as values.
     */
    public static final class Styles {
        public static final int DIALOG_A = R.style.BallDialogA;
        public static final int DIALOG_B = R.style.BallDialogB;
    }

    /**
     * This is a color resource id, not a color value. It must be resolved through resources before
     * it can be used as an ARGB int.
     */
    public static final class Colors {
        public static final int PREVIEW_BG = R.color.ball_preview_bg;
    }

    /**
     * These are string ids. The first seven label the settings screen's on/off, option and mode
     * choices; the lowercase rest are tile titles.
     */
    public static final class ShortcutTitles {
        public static final int ON = R.string.ball_on;
        public static final int OFF = R.string.ball_off;
        public static final int FIRST_OPTION = R.string.ball_first_option;
        public static final int SECOND_OPTION = R.string.ball_second_option;
        public static final int MODE_FIRST = R.string.ball_mode_first;
        public static final int MODE_SECOND = R.string.ball_mode_second;
        public static final int MODE_THIRD = R.string.ball_mode_third;
        /**
         * Tile titles start here. Each name pairs with the Drawables field of the same name, so
         * adding a tile means adding both.
         */
        public static final int launcher = R.string.tile_launcher;
        public static final int torch = R.string.tile_torch;
        public static final int notification = R.string.tile_notification;
        public static final int wifi = R.string.tile_wifi;
        public static final int screenTimeout = R.string.tile_screen_timeout;
        public static final int brightness = R.string.tile_brightness;
        public static final int alarm = R.string.tile_alarm;
        public static final int bluetooth = R.string.tile_bluetooth;
        public static final int mobileData = R.string.tile_mobile_data;
        public static final int camera = R.string.tile_camera;
        public static final int rotation = R.string.tile_rotation;
        public static final int volume = R.string.tile_volume;
        public static final int settings = R.string.tile_settings;
        public static final int airplane = R.string.tile_airplane;
        public static final int hotspot = R.string.tile_hotspot;
        public static final int calendar = R.string.tile_calendar;
        public static final int addShortcut = R.string.tile_add;
    }

    /**
     * These are icon ids of the built-in tiles. A ShortcutItem that holds one of them as iconResId
     * shows it instead of a package icon.
     */
    public static final class Drawables {
        public static final int launcher = R.drawable.tile_launcher;
        public static final int torch = R.drawable.tile_torch;
        public static final int notification = R.drawable.tile_notification;
        public static final int wifi = R.drawable.tile_wifi;
        public static final int screenTimeout = R.drawable.tile_screen_timeout;
        public static final int brightness = R.drawable.tile_brightness;
        public static final int alarm = R.drawable.tile_alarm;
        public static final int bluetooth = R.drawable.tile_bluetooth;
        public static final int mobileData = R.drawable.tile_mobile_data;
        public static final int camera = R.drawable.tile_camera;
        public static final int rotation = R.drawable.tile_rotation;
        public static final int volume = R.drawable.tile_volume;
        public static final int settings = R.drawable.tile_settings;
        public static final int airplane = R.drawable.tile_airplane;
        public static final int hotspot = R.drawable.tile_hotspot;
        public static final int calendar = R.drawable.tile_calendar;
        public static final int addShortcut = R.drawable.tile_add;
    }

    /**
     * These are dimension ids for the page indicator. They are only ids, so the actual sizes are
     * changed in the dimension resources and density scaling happens when they are read as pixels.
     */
    public static final class Dimens {
        public static final int indicatorPadding = R.dimen.swipe_indicator_padding;
        public static final int indicatorShadowRadius = R.dimen.swipe_indicator_shadow_radius;
    }

    /**
     * These are dimension ids for the size, spacing and margin of a panel item; the values
     * themselves live in the dimension resources.
     */
    public static final class dimen {
        public static final int swipeItemSize = R.dimen.swipe_item_size;
        public static final int swipeItemSpacing = R.dimen.swipe_item_spacing;
        public static final int swipeItemMargin = R.dimen.swipe_item_margin;
    }

    /**
     * These are color ids for the indicator shadow and the selector's counter highlight, and they
     * need resolving like any other color resource.
     */
    public static final class color {
        public static final int indicatorShadowColor = R.color.swipe_indicator_shadow;
        public static final int selectorCounterHighlight = R.color.swipe_selector_counter;
    }

    /**
     * These are view ids inside the item selector layout and its grid item layout.
     */
    public static final class id {
        public static final int swipeIndicatorSelector = R.id.swipe_indicator_selector;
        public static final int itemIcon = R.id.selector_item_icon;
        public static final int itemTitle = R.id.selector_item_title;
        public static final int itemCheck = R.id.selector_item_check;
        public static final int selectorBackdrop = R.id.selector_backdrop;
        public static final int selectorContainer = R.id.selector_container;
        public static final int selectorTitle = R.id.selector_title;
        public static final int selectorCounter = R.id.selector_counter;
        public static final int selectorGrid = R.id.selector_grid;
        public static final int selectorCancel = R.id.selector_cancel;
        public static final int selectorConfirm = R.id.selector_confirm;
    }

    /**
     * This is the layout inflated for one cell of the selector grid.
     */
    public static final class layout {
        public static final int selectorGridItem = R.layout.swipe_selector_item;
    }

    /**
     * These are selector titles: one names recent items and one names apps.
     */
    public static final class string {
        public static final int selectorTitleRecent = R.string.selector_title_recent;
        public static final int selectorTitleApps = R.string.selector_title_apps;
    }
}
