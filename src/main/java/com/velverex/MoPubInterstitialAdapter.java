/*
 * Loads a MoPub interstitial and shows it on demand, forwarding the SDK's loaded, failed, shown,
 * clicked and dismissed events to an AdCallbackImpl that carries a timeout. load fails early when
 * AdUtils.isAdMobReady() is false, or when the context is not an Activity and non-Activity
 * contexts are not allowed. Otherwise it builds the interstitial against the Activity found from
 * the context, loads it, reports requested and starts the timer. show acts only once the field is
 * set and the SDK reports the ad ready.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

public class MoPubInterstitialAdapter extends InterstitialAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_INTERSTITIAL);

    private MoPubInterstitial interstitial;

    private AdCallback<InterstitialAdapter> listener;

    public MoPubInterstitialAdapter() {
    }

    @Override
    public void destroy() {
        // Null until a load passes both early checks.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void load(final Context context, final Map<String, Object> params, final AdCallback<InterstitialAdapter> callback) {
        this.adData = AdUtils.extractData(params);
        final TimeoutListener timeoutListener = new TimeoutListener();
        TrackedAdRequest request = AdUtils.buildRequest(params);
        final AdCallbackImpl callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(params), callbackImpl, log);
        this.listener = callbackImpl;

        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        final String adUnitId = AdUtils.getAdUnitId(params);
        if (!AdUtils.isNonActivityAllowed(params) && !(context instanceof Activity)) {
            // This failure uses code 2 and passes null as the extra, unlike the readiness failure
            // above.
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 2, "context not a activity!", null);
            return;
        }

        // A non-Activity context only reaches findActivity when isNonActivityAllowed is true.
        final MoPubInterstitial interstitial = new MoPubInterstitial(AdUtils.findActivity(context), adUnitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                callbackImpl.onLoaded(MoPubInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                String errorString = MoPubSdkHelper.toErrorString(moPubErrorCode);
                // Failures report code 1 with the error's string form, or "NULL" for a null code.
                callbackImpl.onFailed(MoPubInterstitialAdapter.this, 1, errorString, moPubErrorCode);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                callbackImpl.onShown(MoPubInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                callbackImpl.onClicked(MoPubInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                callbackImpl.onDismissed(MoPubInterstitialAdapter.this);
            }
        });
        final boolean testMode = AdUtils.isTestMode(params);
        if (testMode) {
            interstitial.setTesting(testMode);
        }
        interstitial.load();

        callbackImpl.onRequested(this);
        timeoutListener.startTimer();
        // Assigned last, so show and destroy ignore a load that failed early and keep acting on
        // any earlier interstitial.
        this.interstitial = interstitial;
    }

    @Override
    public void show() {
        if (interstitial != null) {
            // A show call before the ad is ready returns without any callback, so the caller gets
            // no failure event.
            if (!interstitial.isReady()) {
                return;
            }
            // Shown is reported once, by the SDK's onInterstitialShown.
            interstitial.show();
        }
    }
}
