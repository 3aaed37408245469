// Stand-in for the Mobfox SDK's NativeListener (outside ad SDK).
package com.mobfox.sdk.nativeads;

import com.mobfox.sdk.customevents.CustomEventNative;

public interface NativeListener {

    /**
     * What a mediated network was asked for.
     */
    class CustomEventRequest {
    }

    void onAdClicked();

    void onCustomEvent(CustomEventNative event, CustomEventRequest request);
}
