/*
 * Gathers the mode picker's generated resource ids into nested holders, grouped by resource kind,
 * so picker code can name a resource by its role instead of by a raw R name. Every value is read
 * straight from R, so renaming or removing one of these resources breaks the build here rather
 * than at run time.
 */
package com.velverex;

import com.parallelspace.multi.account.R;

/**
 * Resources of the mode picker, by role.
 */
public final class PickerResources {

    /**
     * Layouts for the picker screen and for one row of its list.
     */
    public static final class LayoutIds {
        public static final int pickerActivity = R.layout.picker_activity;
        public static final int pickerItem = R.layout.picker_item;
    }

    /**
     * Views inside those layouts: the close button, footer and list container on the screen. Each
     * row has its title, icon, details area, radio mark, three text lines, percent and duration
     * texts, and two level marks.
     */
    public static final class ViewIds {
        public static final int closeButton = R.id.picker_close;
        public static final int footerLayout = R.id.picker_footer;
        public static final int listContainer = R.id.picker_list;
        public static final int itemTitle = R.id.picker_item_title;
        public static final int itemIcon = R.id.picker_item_icon;
        public static final int itemDetails = R.id.picker_item_details;
        public static final int itemRadio = R.id.picker_item_radio;
        public static final int firstText = R.id.picker_item_first;
        public static final int secondText = R.id.picker_item_second;
        public static final int thirdText = R.id.picker_item_third;
        public static final int percentText = R.id.picker_item_percent;
        public static final int durationText = R.id.picker_item_duration;
        public static final int secondLevelMark = R.id.picker_item_level2;
        public static final int thirdLevelMark = R.id.picker_item_level3;
    }

    /**
     * String array whose entries give the titles of the picker rows.
     */
    public static final class ArrayIds {
        public static final int itemTitles = R.array.picker_titles;
    }

    /**
     * Icons for the first three rows and the two drawables for a checked and an unchecked radio
     * mark.
     */
    public static final class DrawableIds {
        public static final int firstItemIcon = R.drawable.picker_icon_first;
        public static final int secondItemIcon = R.drawable.picker_icon_second;
        public static final int thirdItemIcon = R.drawable.picker_icon_third;
        public static final int radioChecked = R.drawable.picker_radio_on;
        public static final int radioUnchecked = R.drawable.picker_radio_off;
    }

    /**
     * Texts shown for a setting that is on or off.
     */
    public static final class StringIds {
        public static final int stateOn = R.string.picker_state_on;
        public static final int stateOff = R.string.picker_state_off;
    }
}
