/*
 * Loads an AdMob interstitial and shows it on request, mapping the SDK's listener events onto the
 * caller's AdCallback. load() arms the timeout and wraps the callback, then runs the coded
 * eligibility checks. If they pass, it builds an InterstitialAd, sends the request and starts the
 * timer. The wrapper is kept in a field so show() reports to the same callback load() used. show()
 * does nothing until the stored ad reports itself loaded.
 */
package com.velverex;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class AdmobInterstitial extends InterstitialAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_INTERSTITIAL);
    /**
     * Assigned only after loadAd has been called; both onAdLoaded and show() read this field.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the wrapper from the latest load(), so show() notifies that wrapper. It is set before
     * the checks, so even a failed load replaces it.
     */
    private AdCallback<InterstitialAdapter> listenerWrapper;

    protected Logger getLog() {
        return log;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void load(Context context, Map<String, Object> map, AdCallback<InterstitialAdapter> listener) {
        adData = AdUtils.extractData(map);

        final TimeoutListener tracker = new TimeoutListener();
        final TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(map), this);
        final AdCallback<InterstitialAdapter> listenerWrapper = new AdCallbackImpl(tracker, request, listener);

        tracker.startTimeout(this, AdUtils.getTimeoutMs(map), listenerWrapper, getLog());

        this.listenerWrapper = listenerWrapper;

        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String publisherId = AdUtils.getAdUnitId(map);
        final NetworkSettings settings = AdUtils.getCacheSettings(map);

        // the ad unit id has to start with the configured prefix
        if (!isSecondary() && settings != null && !TextHelper.isBlank(settings.getUnitPrefix()) && publisherId != null && !publisherId.startsWith(settings.getUnitPrefix())) {
            // Skipped for the secondary subclass, for null settings, for a null unit id and for a
            // blank prefix; a mismatch fails with code 2.
            AdUtils.notifyFailure(handler, listenerWrapper, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        if ((settings == null || settings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        if (settings != null && settings.isDebug() && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context))) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(publisherId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adMeta = AdMobHelper.parseInterstitialAd(interstitialAd, settings);
                // Unlike the banner, the cache key has no flags suffix: it is just the prefix, an
                // underscore and the ad key.
                AdUtils.cacheAd(request, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(AdmobInterstitial.this), adMeta);
                listenerWrapper.onLoaded(AdmobInterstitial.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listenerWrapper.onFailed(AdmobInterstitial.this, 1, AdMobHelper.errorCodeName(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                // The SDK's opened event is reported as presented. The caller's opened event is
                // sent instead when the user leaves the application.
                listenerWrapper.onPresented(AdmobInterstitial.this);
            }

            @Override
            public void onAdClosed() {
                listenerWrapper.onClosed(AdmobInterstitial.this);
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the application sends onOpened first and then onLeftApplication, in that
                // order.
                listenerWrapper.onOpened(AdmobInterstitial.this);
                listenerWrapper.onLeftApplication(AdmobInterstitial.this);
            }
        });
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        final String testDevice = AdUtils.getTestDeviceId(map);
        if (!TextHelper.isBlank(testDevice)) {
            requestBuilder.addTestDevice(testDevice);
        }
        AdMobHelper.addNonPersonalizedExtras(context, requestBuilder);
        ad.loadAd(requestBuilder.build());
        listenerWrapper.onRequested(this);
        tracker.startTimer();
        interstitialAd = ad;
    }

    /**
     * Returns false here; the secondary subclass returns true to skip the prefix check.
     */
    protected boolean isSecondary() {
        return false;
    }

    @Override
    public void show() {
        // A missing or not yet loaded ad makes show() return without notifying the callback.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return;
        }
        interstitialAd.show();
        // The shown event is posted right after show() is called, not from an SDK callback.
        AdUtils.notifyShown(handler, listenerWrapper, this);
    }
}
