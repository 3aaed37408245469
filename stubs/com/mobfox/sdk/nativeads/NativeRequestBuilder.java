// Stand-in for the Mobfox SDK's NativeRequestBuilder (outside ad SDK): only its ready listener.
package com.mobfox.sdk.nativeads;

public final class NativeRequestBuilder {

    public interface ReadyListener {
        void onAdReady(Object callbackData, NativeAd ad);

        void onRequestFailed(Native nativeSdk, String message);
    }

    private NativeRequestBuilder() {
    }
}
