// Stand-in for the Google Mobile Ads SDK's BaseAdView (outside ad SDK): a banner view. A load
// answers later on the main looper: an empty unit id fails as an invalid request, any other is
// filled with a placeholder that shows the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    AdSize adSize;
    String adUnitId;
    AdListener adListener;
    boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws IllegalStateException when the size or unit id is unset; here the size is
     * never checked and an empty unit id fails later through the listener.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (adUnitId == null || adUnitId.length() == 0) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                final TextView placeholder = new TextView(getContext());
                placeholder.setText(adUnitId);
                placeholder.setBackgroundColor(Color.WHITE);
                placeholder.setTextColor(Color.BLACK);
                addView(placeholder);
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
