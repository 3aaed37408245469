/*
 * A single-method listener that hands one value of type T to its receiver.
 */
package com.velverex;

/**
 * Receives one value.
 */
public interface Callback<T> {
    void call(T value);
}
