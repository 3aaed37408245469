/*
 * Constant names for the battery screen. Two method names are built from MappedValue when the
 * class loads. The other two keys name the screen's ad placement and its pending-ad event.
 */
package com.velverex;

/**
 * Names used by the battery screen. The two hidden service methods stay opaque, as in OpaqueStrings.
 * The screen's ad placement is the one the battery receiver checks before launching it.
 */
public class PowerSaveStrings {
	/**
	 * Each name is whatever MappedValue's getValue returns for kind 11, code 0 and the default
	 * FieldKeys.
	 */
	public static final String METHOD_SET_INT = new MappedValue("1C9B200F268642555A64F092C4C4A464", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String METHOD_SET_BOOLEAN = new MappedValue("64AB333FCCAA1BFCBF7BE663B6F491E9", (byte) 11,
			(short) 0, FieldKeys.defaults()).getValue();
	public static final String AD_PLACEMENT = AppStrings.AD_KEY;
	public static final String AD_PENDING_EVENT = "battery_ad_pending";
}
