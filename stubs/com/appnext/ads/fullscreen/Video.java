// Stand-in for the Appnext SDK (com.appnext.ads.fullscreen): a full-screen video ad; while shown,
// its video plays to the end.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnVideoEnded;

public abstract class Video extends Ad {
    private OnVideoEnded onVideoEnded;

    protected Video(Context context, String placementId) {
        super(context, placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    @Override
    protected void onShown() {
        // Fires on every close; the real SDK fires only after full playback.
        if (onVideoEnded != null) {
            onVideoEnded.videoEnded();
        }
    }
}
