/*
 * Callers must check which of the two image forms getImage returns.
 */
package com.velverex;

/**
 * Native ad content that carries a main image: an ImageUrlSource or a URL string.
 */
public interface AdNativeData {
    Object getImage();
}
