/*
 * Requests a batch of StartApp native ads, with the count taken from the ad data, and reports the
 * outcome through a composite callback built from the timeout task, the tracked request and the
 * caller's callback. Loading is refused, with distinct failure codes, when StartApp is not ready
 * or StartAppInitializer has not recorded a successful init. Only the load lifecycle is handled
 * here; the loaded ads remain inside the stored StartAppNativeAd.
 */
package com.velverex;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

/**
 * StartApp native adapter.
 */
public class StartAppNativeAdapter extends NativeAdsAdapter {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.STARTAPP_NATIVE_TAG);

    private StartAppNativeAd nativeAd;

    @Override
    public void destroy() {

    }

    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<NativeAdsAdapter> callback) {
        // parse meta data and data
        this.adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<NativeAdsAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        // start timeout timer
        timeoutTask.startTimeout(this, AdUtils.getTimeoutMs(params), compositeCallback, logger);
        // check StartApp readiness
        if (!AdUtils.isStartAppReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        // Passing the readiness check is not enough: the SDK must also have been initialised
        // successfully through StartAppInitializer.initialize.
        if (!StartAppInitializer.isInitialized()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 4, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }
        // get number of ads to load
        int count = AdUtils.extractData(params).getAdsCount();
        // create native ad object
        final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
        // load ad by pointed parameters
        nativeAd.loadAd(new NativeAdPreferences()
            .setAdsNumber(count)
            .setAutoBitmapDownload(false)
            .setPrimaryImageSize(4)
            .setSecondaryImageSize(2), new AdEventListener() {

            // Loaded is reported without checking how many ads arrived; the ad list itself stays
            // in the native ad object.
            @Override
            public void onReceiveAd(Ad ad) {
                // report load
                compositeCallback.onLoaded(StartAppNativeAdapter.this);
            }

            // The SDK's own error message is used for both text arguments. It is read from the
            // captured local rather than from the field, which is assigned only after loadAd
            // returns.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // report failure
                compositeCallback.onFailed(StartAppNativeAdapter.this, 1, nativeAd.getErrorMessage(), nativeAd.getErrorMessage());
            }
        });
        // report request
        compositeCallback.onRequested(this);
        // start failure verification timer
        timeoutTask.startTimer();
        // Stored after the request has started, so an earlier return leaves any previous native ad
        // in place.
        this.nativeAd = nativeAd;
    }
}
