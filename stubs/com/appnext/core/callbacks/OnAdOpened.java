// Stand-in for the Appnext SDK (com.appnext.core.callbacks): told when an ad was opened (shown). The app may set it
// empty, so the method has an empty default body.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    default void adOpened() {
    }
}
