package com.velverex;

/**
 * What a screen's listener hears about: the loaded ad of its request, whose winning unit
 * AdManager.unwrapAd hands out.
 */
public interface AdEvent<T> extends NativeCapableAdapter<T> {
}
