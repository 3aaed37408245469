// Stand-in for the Appnext SDK (com.appnext.core.callbacks): told when a load failed. The app may set it
// empty, so the method has an empty default body.
package com.appnext.core.callbacks;

public interface OnAdError {
    default void adError(String error) {
    }
}
