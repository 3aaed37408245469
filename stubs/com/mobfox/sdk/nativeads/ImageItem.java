// Stand-in for the Mobfox SDK's ImageItem (outside ad SDK): one image URL of a native ad.
package com.mobfox.sdk.nativeads;

public class ImageItem {

    private final String url;

    public ImageItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
