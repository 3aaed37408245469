/*
 * Single-method callback that receives one value of type T.
 */
package com.velverex;

public interface ValueCallback<T> {
    void onValue(T value);
}
