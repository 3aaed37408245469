// Stand-in for the Google Mobile Ads SDK's MediaView (outside ad SDK): where a native ad plays its
// video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
