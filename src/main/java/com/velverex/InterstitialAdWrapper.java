package com.velverex;

import android.content.Context;

import co.adcel.init.AdCel;

import java.util.Map;

public class InterstitialAdWrapper extends InterstitialAdapter implements AdLoadable<InterstitialAdapter> {
    private static final Logger3 LOGGER = LoggerFactory.getLogger(Strings.INTERSTITIAL_TAG);
    private AdCallback<InterstitialAdapter> listener;

    @Override
    public void release() {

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
        adMeta = AdUtils.readParams(params);
        TimeoutListener<InterstitialAdapter> tracker = new TimeoutListener<>();
        AdRequest2 listener = AdUtils2.createRequest(AdUtils2.getRequestKey(params), this);
        AdCallback<InterstitialAdapter> realCallback = new AdCallbackImpl<>(tracker, listener, callback);
        tracker.startTimeout(this, AdUtils.readTimeout(params), realCallback, LOGGER);
        this.listener = realCallback;
        if (!AdUtils.isNetworkAvailable()) {
            AdUtils.reportError(adType, realCallback, this, 6, Strings.ERROR_MESSAGE, Strings.ERROR_MESSAGE);
            return;
        }

        realCallback.onRequested(this);
        tracker.startTimer();
        boolean available = AdCel.isAvailableAd("interstitial");
        if (!available) {
            AdUtils.reportError(adType, realCallback, this, 8, Strings.NOT_AVAILABLE_MESSAGE, Strings.NOT_AVAILABLE_MESSAGE);
            return;
        }

        AdUtils.reportSuccess(adType, realCallback, this);
    }

    @Override
    public void show() {
        boolean available = AdCel.isAvailableAd("interstitial");
        if (!available) {
            AdUtils.reportShowError(adType, listener, this);
            return;
        }
        AdCelManager.registerAd("interstitial", this);
        AdCel.showInterstitialAd("interstitial");
        AdUtils.reportShown(adType, listener, this);
    }
}
