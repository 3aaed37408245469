/*
 * Key strings shared by the mode picker: its ad placement name and the intent extra that carries
 * the chosen index.
 */
package com.velverex;

public final class PickerConstants {
    public static final String AD_PLACEMENT = "picker_native";
    public static final String EXTRA_INDEX = "selected_index";
}
