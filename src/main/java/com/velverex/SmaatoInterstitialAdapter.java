/*
 * Loads a Smaato interstitial and forwards its SDK events to the caller through a composite
 * callback built from the timeout task, the tracked request and the caller's callback. load runs a
 * fixed sequence: build the callback, start the timeout, check SDK readiness, validate the
 * publisher and ad space ids, configure the Interstitial, attach the listener, then report the
 * request and start the verification timer. The interstitial field is assigned only at the end of
 * that sequence, so show and destroy do nothing after a load that failed early.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialEventListener;

import java.util.Map;

/**
 * Smaato interstitial adapter.
 */
public class SmaatoInterstitialAdapter extends InterstitialAdapter {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.SMAATO_INTERSTITIAL_TAG);

    private AdCallback<InterstitialAdapter> callback;
    private Interstitial interstitial;

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.q();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<InterstitialAdapter> callback) {
        // parse meta data and data
        adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        // All later reports in load go through this wrapper instead of the raw callback argument.
        final AdCallback<InterstitialAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        // start timeout timer
        timeoutTask.startTimeout(this, AdUtils.getTimeoutMs(params), compositeCallback, logger);
        this.callback = compositeCallback;
        // check smaato readiness
        if (!AdUtils.isSmaatoReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            // Returning here leaves the interstitial field as it was, so no new interstitial is
            // stored for this request.
            return;
        }
        NetworkSettings config = AdUtils.getCacheSettings(params);
        //we will use keyPrefix to store publisher id in smaato
        String publisherId = (config != null) ? config.getKeyPrefix() : null;
        //we will use ID to store ad space id
        String adSpaceId = AdUtils.getAdUnitId(params);
        //we will use size to store adDimension in smaato
        String adDimension = AdUtils.getSizeName(params);
        // Both ids are required, but the size may be missing, since parseAdDimension falls back to
        // MEDIUMRECTANGLE.
        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(adSpaceId)) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_INVALID_PARAMS, AdConstants.ERROR_INVALID_PARAMS);
            return;
        }
        final Interstitial interstitial = new Interstitial(context);
        try {
            // Long.parseLong throws NumberFormatException for ids that are not decimal numbers,
            // for example "abc". The catch turns that into an invalid-parameters failure before
            // any listener is attached.
            interstitial.getAdSettings().q(Long.parseLong(publisherId));
            interstitial.getAdSettings().u(Long.parseLong(adSpaceId));
            interstitial.getAdSettings().q(AdSizes.parseAdDimension(adDimension));
        } catch (Exception ex) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_INVALID_PARAMS, AdConstants.ERROR_INVALID_PARAMS);
            return;
        }
        // Each SDK event maps to one callback: ready to show reports loaded, failure reports code
        // 1 with "fail", will show reports shown, opening the landing page reports a click, and
        // will close reports closed.
        interstitial.q(new InterstitialEventListener() {
            @Override
            public void onReadyToShow() {
                // report load
                compositeCallback.onLoaded(SmaatoInterstitialAdapter.this);
            }

            @Override
            public void onFailedToLoadAd() {
                // report failure
                compositeCallback.onFailed(SmaatoInterstitialAdapter.this, 1, "fail", "fail");
            }

            @Override
            public void onWillShow() {
                // report shown
                compositeCallback.onShown(SmaatoInterstitialAdapter.this);
            }

            @Override
            public void onWillOpenLandingPage() {
                // report click
                compositeCallback.onClicked(SmaatoInterstitialAdapter.this);
            }

            @Override
            public void onWillClose() {
                // report close
                compositeCallback.onClosed(SmaatoInterstitialAdapter.this);
            }
        });
        interstitial.z();
        // report request
        compositeCallback.onRequested(this);
        // start failure verification timer
        timeoutTask.startTimer();
        // Stored only after every step above succeeded.
        this.interstitial = interstitial;
    }

    @Override
    public void show() {
        // When no interstitial is stored or y() returns false, nothing happens and no failure is
        // reported to the callback.
        if (interstitial != null && interstitial.y()) {
            // shown is reported by onWillShow
            interstitial.u();
        }
    }
}
