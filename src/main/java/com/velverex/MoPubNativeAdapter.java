/*
 * Loads a MoPub native ad with a static renderer built from the request's view binder, and later
 * turns the loaded ad into views. load records the callback and the media flag. It fails early
 * when AdUtils.isAdMobReady() is false or when the request has no view binder; otherwise it
 * requests a fixed asset set and keeps the loader. The SDK's load callback stores the NativeAd and
 * hooks its impression and click events to the callback. createView then renders, tracks and
 * prepares a view for that ad, and destroy releases both the ad and the loader.
 */
package com.velverex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;
import java.util.Map;

public class MoPubNativeAdapter extends BaseNativeAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_NATIVE);

    /**
     * Set only on the path that issues a request; createView treats null as nothing loaded.
     */
    private MoPubNative nativeLoader;

    /**
     * Written by the SDK load callback. It stays null until that callback fires, and a later load
     * does not clear it.
     */
    private NativeAd nativeAd;

    private AdCallback<BaseNativeAdapter> listener;

    /**
     * Overwritten from params at the start of every load, before the SDK check.
     */
    private boolean prepareOnShow = true;

    public MoPubNativeAdapter() {
    }

    @Override
    public String getAdType() {
        return null;
    }

    /**
     * Returns null until an ad has loaded, after it is destroyed, or when the renderer gives no
     * view. Tracking events fire only when a view is returned.
     */
    @Override
    public View createView(Context context, NativeViewFactory factory, ViewGroup parent) {
        if (nativeLoader == null) {
            return null;
        }
        if (nativeAd == null) {
            return null;
        }
        if (nativeAd.isDestroyed()) {
            return null;
        }
        final MoPubAdRenderer moPubAdRenderer = nativeAd.getMoPubAdRenderer();
        if (moPubAdRenderer == null) {
            return null;
        }
        final View view = moPubAdRenderer.createAdView(context, parent);
        if (view == null) {
            return null;
        }
        // The view is filled with the ad's assets first, so tracking and prepare act on the
        // populated view; the SDK's impression reports it shown.
        moPubAdRenderer.renderAdView(view, nativeAd.getBaseNativeAd());
        AdUtils.trackView(log, mainHandler, view, this, listener, prepareOnShow);
        // Runs on every createView call, so each returned view is prepared separately.
        prepareView(view);
        return view;
    }

    @Override
    public void destroy() {
        // Each part is destroyed only if it exists; a load that failed early leaves both null
        // unless an earlier load set them.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeLoader != null) {
            nativeLoader.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BaseNativeAdapter> callback) {
        this.adData = AdUtils.extractData(params);
        final TimeoutListener timeoutListener = new TimeoutListener();
        TrackedAdRequest request = AdUtils.buildRequest(params);
        final AdCallbackImpl callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(params), callbackImpl, log);
        this.listener = callbackImpl;
        // Stored because createView runs later and has no access to params.
        this.prepareOnShow = AdUtils.isMediaAllowed(params);

        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        final String adUnitId = AdUtils.getAdUnitId(params);


        // Without a placement request that carries a view binder, the renderer has no layout, so
        // load falls through to the failure at the end with code 2 and the no-assets message.
        final AdManager.PlacementRequest nativeRequest = AdUtils.getAdRequest(params);
        if (nativeRequest != null && nativeRequest.viewBinder != null) {
            final MoPubNative nativeLoader = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(@NonNull final NativeAd nativeAd) {
                    // Impressions become onShown and clicks become onClicked. The listener is
                    // attached before the ad is stored and before onLoaded is reported.
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            callbackImpl.onShown(MoPubNativeAdapter.this);
                        }

                        @Override
                        public void onClick(View view) {
                            callbackImpl.onClicked(MoPubNativeAdapter.this);
                        }
                    });
                    // Stored before onLoaded is reported, so createView called from that callback
                    // finds the ad.
                    MoPubNativeAdapter.this.nativeAd = nativeAd;
                    callbackImpl.onLoaded(MoPubNativeAdapter.this);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    String errorString = MoPubSdkHelper.toErrorString(errorCode);
                    callbackImpl.onFailed(MoPubNativeAdapter.this, 1, errorString, errorCode);
                }
            });
            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(nativeRequest.viewBinder.getViewBinder());
            nativeLoader.registerAdRenderer(renderer);
            // The asset set is fixed here and does not depend on params.
            final EnumSet<RequestParameters.NativeAdAsset> requestedAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING);
            nativeLoader.makeRequest(new RequestParameters.Builder().desiredAssets(requestedAssets).build());
            // Requested is reported, and the timer is started, only after makeRequest returns.
            callbackImpl.onRequested(this);
            timeoutListener.startTimer();
            // Set after makeRequest. createView returns null while this is still null.
            this.nativeLoader = nativeLoader;
            return;
        }
        AdUtils.notifyFailure(mainHandler, callbackImpl, this, 2, AdConstants.ERROR_NO_NATIVE_ASSETS, null);
    }


    /**
     * A missing NativeAd and a NativeAd with no base ad both make this a no-op, so callers need no
     * null check.
     */
    public void prepareView(View adView) {
        BaseNativeAd baseNativeAd = null;
        if (nativeAd != null) {
            baseNativeAd = nativeAd.getBaseNativeAd();
        }
        if (baseNativeAd != null) {
            baseNativeAd.prepare(adView);
        }
    }
}
