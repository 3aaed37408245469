// Stand-in for the Mobfox SDK's Banner view (outside ad SDK). A load answers later on the main
// looper: an empty inventory hash gets no fill, any other one a placeholder showing the hash.
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Banner extends FrameLayout implements BannerListener.BannerAdView {

    private BannerListener listener;
    private String inventoryHash;

    /**
     * Width and height in dp.
     */
    public Banner(Context context, int width, int height) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
    }

    /**
     * Whether requests may carry the device location; the stand-in sends no requests.
     */
    public static void setLoc(boolean enabled) {
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        this.inventoryHash = inventoryHash;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (inventoryHash == null || inventoryHash.isEmpty()) {
                    listener.adFailed(Banner.this, "no_fill", "No ad for an empty inventory hash");
                    return;
                }
                // Each successful load replaces the previous placeholder; adSuccess is never
                // called here, only adLoaded or adFailed.
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText(inventoryHash);
                text.setBackgroundColor(Color.WHITE);
                text.setTextColor(Color.BLACK);
                addView(text);
                listener.adLoaded(Banner.this);
            }
        });
    }

    /**
     * Nothing plays in this stand-in, so there is nothing to pause or resume.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
