// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the load step its ad types
// share. A load answers later on the main looper: an empty placement id fails with NO_FILL, any
// other is filled (the ad type keeps its placeholder).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    interface Result {
        void filled();

        void failed(AdError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdLoad() {
    }

    static void load(final String placementId, final Result result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // No network request: any non-empty id fills, while the real SDK can answer
                // NO_FILL for any id.
                if (placementId == null || placementId.length() == 0) {
                    result.failed(AdError.NO_FILL);
                } else {
                    result.filled();
                }
            }
        });
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs r when the user leaves a shown ad, a moment after it was shown. */
    static void postClose(Runnable r) {
        MAIN.postDelayed(r, 1000);
    }
}
