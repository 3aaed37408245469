// Stand-in for the Appnext SDK (com.appnext.ads.fullscreen): a video ad the user may skip.
package com.appnext.ads.fullscreen;

import android.content.Context;

public class FullScreenVideo extends Video {
    public FullScreenVideo(Context context, String placementId) {
        super(context, placementId);
    }
}
