// Stand-in for the Mobfox SDK's NativeAd (outside ad SDK): the texts and images of a loaded ad;
// its trackers are not sent anywhere.
package com.mobfox.sdk.nativeads;

import android.content.Context;

import java.util.List;

public class NativeAd {

    private final List<TextItem> texts;
    private final List<ImageItem> images;

    public NativeAd(List<TextItem> texts, List<ImageItem> images) {
        this.texts = texts;
        this.images = images;
    }

    public List<TextItem> getTexts() {
        return texts;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void fireTrackers(Context context) {
    }
}
