/*
 * Presents a Presage interstitial whose load step makes no network request. load checks that the
 * library is present and that PresageSdkHelper has started it, then reports requested and loaded
 * at once through an AdCallbackImpl that carries a timeout. The ad is fetched and displayed only
 * in show, whose display and close events go to the stored listener.
 */
package com.velverex;

import android.content.Context;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.util.Map;

public class PresageInterstitialAdapter extends InterstitialAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_PRESAGE_INTERSTITIAL);

    private AdCallback<InterstitialAdapter> listener;

    private Context context;

    public PresageInterstitialAdapter() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void load(final Context context, final Map<String, Object> params, final AdCallback<InterstitialAdapter> callback) {
        this.context = context;
        this.adData = AdUtils.extractData(params);
        final TimeoutListener timeoutListener = new TimeoutListener();
        TrackedAdRequest request = AdUtils.buildRequest(params);
        AdCallback callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(params), callbackImpl, log);
        this.listener = callbackImpl;

        if (!AdUtils.isPresageReady()) {
            log.debug("onFailed library not exist");
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        if (!PresageSdkHelper.isInitialized()) {
            log.debug("onFailed not inited");
            // Code 4 with the not-initialized message marks a library that is present but not
            // started, separate from code 6 for a missing library.
            AdUtils.notifyFailure(mainHandler, callbackImpl, this, 4, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }
        log.debug("loadAd key:" + Presage.getInstance().getKey());
        callbackImpl.onRequested(this);
        timeoutListener.startTimer();
        log.debug("onLoaded");
        // Loaded is posted through mainHandler rather than called directly, after onRequested and
        // startTimer.
        AdUtils.notifyLoaded(mainHandler, callbackImpl, this);
    }

    @Override
    public void show() {
        // Served from PRESAGE_ZONE; shown and dismissed reach listener.
        Presage.getInstance().adToServe(AdConstants.PRESAGE_ZONE, new IADHandler() {
            @Override
            public void onAdDisplayed() {
                listener.onShown(PresageInterstitialAdapter.this);
            }

            @Override
            public void onAdClosed() {
                // Close is forwarded as onClosed, not as onDismissed the way the MoPub
                // interstitial reports it.
                listener.onClosed(PresageInterstitialAdapter.this);
            }
        });
    }
}
