// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): loads several native ads of
// one placement. loadAds answers later on the main looper: an empty placement id fails with
// NO_FILL, any other gets the asked number of loaded placeholder ads, handed out in turn.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    /** Told when the ads loaded or failed. */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        AdLoad.load(placementId, new AdLoad.Result() {
            @Override
            public void filled() {
                ads.clear();
                next = 0;
                // Always creates the full count (at least one) with no network request; the real
                // manager may return fewer ads than asked.
                for (int i = 1; i <= Math.max(1, count); i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.fill(placementId + " #" + i);
                    ads.add(ad);
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next % ads.size());
        next++;
        return ad;
    }
}
