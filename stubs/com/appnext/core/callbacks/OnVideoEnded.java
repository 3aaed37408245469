// Stand-in for the Appnext SDK (com.appnext.core.callbacks): told when the ad's video ended. The app may set it
// empty, so the method has an empty default body.
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    default void videoEnded() {
    }
}
