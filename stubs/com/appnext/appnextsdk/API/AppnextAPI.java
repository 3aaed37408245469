// Stand-in for the Appnext SDK (com.appnext.appnextsdk.API): loads a list of ads for a placement.
// loadAds answers later on the main looper: an empty placement id fails with "No Ads", any other
// gets the asked number of placeholder ads titled after the placement.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextError;

import java.util.ArrayList;

public class AppnextAPI {
    /** The app may set it empty, so its methods have empty default bodies. */
    public interface AppnextAdListener {
        default void onAdsLoaded(ArrayList<AppnextAd> ads) {
        }

        default void onError(String error) {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AppnextAdListener listener;
    private boolean finished;

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(final AppnextAdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (finished || listener == null) {
                    return;
                }
                if (placementId == null || placementId.length() == 0) {
                    listener.onError(AppnextError.NO_ADS);
                    return;
                }
                // Builds placeholder ads with no network request; a count below 1 still gives one
                // ad, so count 0 yields a single ad titled placementId plus " #1".
                ArrayList<AppnextAd> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(1, request.getCount()); i++) {
                    ads.add(new AppnextAd(placementId + " #" + i));
                }
                listener.onAdsLoaded(ads);
            }
        });
    }

    public void finish() {
        finished = true;
    }
}
