// Stand-in for the Appnext SDK (com.appnext.nativeads): options of a native ad request.
package com.appnext.nativeads;

public class NativeAdRequest {
}
