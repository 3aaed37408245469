// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad-choices badge of a
// native ad, a plain label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        // Fixed text that ignores the ad and the expandable flag; the real view is a clickable
        // icon.
        setText("AdChoices");
    }
}
