/*
 * Wraps the shared IronSource interstitial in the InterstitialAdapter contract. load asks the SDK
 * to load, then at once reports success or error 8 based on current readiness. show registers this
 * adapter with IronSourceManager, so the click and close events it forwards reach the saved
 * callback.
 */
package com.velverex;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

public class IronSourceInterstitialAdapter extends InterstitialAdapter implements AdSdkListener<InterstitialAdapter> {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.IRONSOURCE_INTERSTITIAL_TAG);

    private String placementId;
    private Context context;
    private AdCallback<InterstitialAdapter> adCallback;

    @Override
    public void destroy() {
        //no op
    }

    @Override
    public void load(Context context, Map<String, Object> extra, AdCallback<InterstitialAdapter> cb) {
        this.context = context;
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<InterstitialAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        this.adCallback = callback;
        // When AdUtils.isAdMobReady returns false, code 6 is reported before any SDK call.
        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementId = AdUtils.getAdUnitId(extra);
        this.placementId = placementId;
        IronSource.loadInterstitial();
        callback.onLoadRequested(this);
        timer.startTimer();
        // Readiness is checked right after the load request, so an ad not yet fetched at this
        // moment counts as a failure.
        if (!IronSourceManager.isInterstitialReady()) {
            AdUtils.notifyFailure(handler, callback, this, 8, AdConstants.ERROR_NOT_READY, AdConstants.ERROR_NOT_READY);
            return;
        }
        AdUtils.notifyLoaded(handler, callback, this);
    }

    @Override
    public void show() {
        if (!IronSourceManager.isInterstitialReady()) {
            AdUtils.notifyNotReady(handler, adCallback, this);
            return;
        }
        // Registration comes before showInterstitial, so close and click events from this show
        // reach this adapter.
        IronSourceManager.setInterstitialListener(this);
        IronSource.showInterstitial(placementId);
        AdUtils.notifyShown(handler, adCallback, this);
    }

    @Override
    public void onAdClicked() {
        adCallback.onClicked(this);
    }

    @Override
    public void onAdClosed() {
        adCallback.onClosed(this);
    }

    /**
     * Interstitials carry no reward.
     */
    @Override
    public void onAdRewarded() {
    }
}
