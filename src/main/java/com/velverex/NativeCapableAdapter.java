package com.velverex;

/**
 * A unit that can hand out the native view holder of what it loaded, or null.
 */
public interface NativeCapableAdapter<T> extends AdUnit<T> {
    AdHolder getNativeView();
}
