// Stand-in for the MoPub SDK's MoPubNative loader (outside ad SDK). A request answers later on the
// main looper: an empty ad unit id (or no renderer) gets no fill, any other one a placeholder ad
// whose title is the ad unit id and whose texts are those the request asked for.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(final RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId == null || adUnitId.isEmpty() || renderer == null) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                RequestParameters request = parameters != null ? parameters : new RequestParameters.Builder().build();
                String title = request.getDesiredAssets().contains(RequestParameters.NativeAdAsset.TITLE) ? adUnitId : null;
                String text = request.getDesiredAssets().contains(RequestParameters.NativeAdAsset.TEXT) ? "MoPub ad unit " + adUnitId : null;
                String cta = request.getDesiredAssets().contains(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT) ? "Open" : null;
                listener.onNativeLoad(new NativeAd(renderer, new BaseNativeAd(title, text, cta)));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
