// Stand-in for the Mobfox SDK's CustomEventNative (outside ad SDK): a mediated native ad that takes
// over the ad view. The stand-in mediates no other network, so it never hands one out.
package com.mobfox.sdk.customevents;

import android.view.View;

public interface CustomEventNative {
    void registerViewForInteraction(View view);
}
