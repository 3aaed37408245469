/*
 * Exposes AdCel's shared "interstitial" placement through the InterstitialAdapter contract. load
 * reports loaded or failed straight from the SDK's availability check rather than issuing a
 * request. show registers this object with AdCelManager under "interstitial" so the SDK's keyed
 * click and close callbacks reach onClicked and onClosed.
 */
package com.velverex;

import android.content.Context;

import co.adcel.init.AdCel;

import java.util.Map;

public class InterstitialAdWrapper extends InterstitialAdapter implements AdLoadable<InterstitialAdapter> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdConstants.TAG_ADCEL_INTERSTITIAL);
    /**
     * Set in load to the wrapped callback; show, onClicked and onClosed all use it, so load must
     * run first.
     */
    private AdCallback<InterstitialAdapter> listener;

    @Override
    public void destroy() {

    }

    @Override
    public void onClicked() {
        listener.onClicked(this);
    }

    @Override
    public void onClosed() {
        listener.onClosed(this);
    }

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<InterstitialAdapter> callback) {
        adData = AdUtils.extractData(params);
        TimeoutListener<InterstitialAdapter> tracker = new TimeoutListener<>();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(params), this);
        AdCallback<InterstitialAdapter> realCallback = new AdCallbackImpl<>(tracker, request, callback);
        tracker.startTimeout(this, AdUtils.getTimeoutMs(params), realCallback, LOGGER);
        this.listener = realCallback;
        if (!AdParser.isNetworkAvailable(context)) {
            AdUtils.notifyFailure(handler, realCallback, this, 6, AdConstants.MSG_NO_NETWORK, AdConstants.MSG_NO_NETWORK);
            return;
        }

        realCallback.onRequested(this);
        tracker.startTimer();
        // Availability is checked once, after onRequested and the timer start; there is no retry.
        boolean available = AdCel.isAvailableAd("interstitial");
        if (!available) {
            AdUtils.notifyFailure(handler, realCallback, this, 8, AdConstants.MSG_NOT_LOADED, AdConstants.MSG_NOT_LOADED);
            return;
        }

        AdUtils.notifyLoaded(handler, realCallback, this);
    }

    @Override
    public void show() {
        boolean available = AdCel.isAvailableAd("interstitial");
        if (!available) {
            AdUtils.notifyNotReady(handler, listener, this);
            return;
        }
        // Registering before showing lets callbacks raised during the show find this instance; a
        // later registration under the same key replaces it.
        AdCelManager.registerAd("interstitial", this);
        AdCel.showInterstitialAd("interstitial");
        // Shown is notified right after the show call returns, not from an SDK callback.
        AdUtils.notifyShown(handler, listener, this);
    }
}
