// Stand-in for the Mobfox SDK's Native loader (outside ad SDK). A load answers later on the main
// looper: an empty inventory hash gets no fill, any other one a placeholder ad with texts (title,
// sponsor, description, call to action) made from the hash and no images.
package com.mobfox.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

public class Native {

    private NativeRequestBuilder.ReadyListener readyListener;

    public Native(Context context) {
    }

    /**
     * The stand-in mediates no other network and tracks no views, so it reports no custom event
     * and no click.
     */
    public void setListener(NativeListener listener) {
    }

    public void setReadyListener(NativeRequestBuilder.ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void load(final String inventoryHash) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readyListener == null) {
                    return;
                }
                if (inventoryHash == null || inventoryHash.isEmpty()) {
                    readyListener.onRequestFailed(Native.this, "No ad for an empty inventory hash");
                    return;
                }
                NativeAd ad = new NativeAd(Arrays.asList(new TextItem(inventoryHash), new TextItem("Mobfox"),
                        new TextItem("Mobfox inventory " + inventoryHash), new TextItem("Open")), new ArrayList<ImageItem>());
                // The inventory hash itself comes back as onAdReady's callbackData.
                readyListener.onAdReady(inventoryHash, ad);
            }
        });
    }
}
