// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (outside ad SDK): how native ads are
// delivered.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    final boolean returnUrlsForImageAssets;

    NativeAdOptions(Builder builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
    }

    public static class Builder {
        boolean returnUrlsForImageAssets;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
