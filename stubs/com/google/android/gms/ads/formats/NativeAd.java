// Stand-in for the Google Mobile Ads SDK's NativeAd (outside ad SDK): base of the native formats,
// with the image type of their assets.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
