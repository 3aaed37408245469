// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the view a native ad's media
// is shown in; with no media fetched it shows the ad's title.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        // Shows the title text, where the real view shows the ad's image or video.
        TextView view = new TextView(getContext());
        view.setText(nativeAd.getAdTitle());
        addView(view);
    }
}
