// Stand-in for the Appnext SDK (com.appnext.core.callbacks): told when an ad loaded. The app may set it
// empty, so the method has an empty default body.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    default void adLoaded(String bannerId) {
    }
}
