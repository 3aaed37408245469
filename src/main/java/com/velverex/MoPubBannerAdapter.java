/*
 * Loads a MoPub banner into a fresh MoPubView on each load call and wires the view's listener into
 * an AdCallbackImpl that also carries a timeout. load starts the timeout and fails early through
 * notifyFailure when AdUtils.isAdMobReady() is false. Otherwise it configures and loads the view,
 * reports requested, starts the timer and registers view tracking. destroy and getView act on the
 * most recently stored view.
 */
package com.velverex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Map;

/**
 * Banner adapter that creates one MoPubView per load call and exposes it through getView.
 */
public class MoPubBannerAdapter extends BannerAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_BANNER);

    private ViewGroup adView;

    public MoPubBannerAdapter() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // instanceof also rejects null, so destroy does nothing before a load has stored a view.
        if (adView instanceof MoPubView) {
            MoPubView adView = (MoPubView) this.adView;
            adView.destroy();
        }
    }

    @Override
    public void load(final Context context, final Map<String, Object> params, final AdCallback<BannerAdapter> callback) {
        this.adData = AdUtils.extractData(params);
        final TimeoutListener timeoutListener = new TimeoutListener();
        TrackedAdRequest request = AdUtils.buildRequest(params);
        final AdCallbackImpl callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        // The timeout is armed before the readiness check, so the early failure below also goes
        // through this callbackImpl.
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(params), callbackImpl, log);
        if (!AdUtils.isAdMobReady()) {
            // Code 6 means the SDK is not ready. adView is not assigned on this path, so getView
            // keeps its previous value.
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        final String adUnitId = AdUtils.getAdUnitId(params);
        final MoPubView adView = new MoPubView(context);
        adView.setAdUnitId(adUnitId);
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                callbackImpl.onLoaded(MoPubBannerAdapter.this);
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                String errorString = MoPubSdkHelper.toErrorString(moPubErrorCode);
                // SDK failures report code 1 with the error code's string form, or "NULL" when the
                // SDK passes null, and the raw MoPubErrorCode goes along as the extra.
                callbackImpl.onFailed(MoPubBannerAdapter.this, 1, errorString, moPubErrorCode);
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                callbackImpl.onClicked(MoPubBannerAdapter.this);
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }
        });
        final boolean testMode = AdUtils.isTestMode(params);
        // setTesting is called only when test mode is on; otherwise the view keeps its default.
        if (testMode) {
            adView.setTesting(testMode);
        }
        adView.loadAd();

        callbackImpl.onRequested(this);
        timeoutListener.startTimer();
        AdUtils.trackView(log, mainHandler, adView, this, callbackImpl, AdUtils.isMediaAllowed(params));
        // The field is assigned only after loadAd and tracking have run, so until then destroy and
        // getView still see any earlier view.
        this.adView = adView;
    }

    @Override
    public void resume() {
    }

    @Override
    public View getView() {
        return adView;
    }
}
