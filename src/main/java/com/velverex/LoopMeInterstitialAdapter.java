/*
 * Loads a LoopMe interstitial and shows it on demand. load reports failures through a callback
 * wrapped around a timeout. It registers a listener that maps load success, load failure, click
 * and dismiss onto that callback, and keeps the instance for show and destroy. show plays the ad
 * only when it is stored and ready, then reports it as shown.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeInterstitialAdapter extends InterstitialAdapter {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.LOOPME_INTERSTITIAL_TAG);

    private LoopMeInterstitial interstitial;
    /**
     * Saved by load so that show can report through the same wrapped callback.
     */
    private AdCallback<InterstitialAdapter> adCallback;

    @Override
    public void destroy() {
        // destroy acts only on a stored instance.
        LoopMeInterstitial interstitial = this.interstitial;
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> extra, final AdCallback<InterstitialAdapter> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<InterstitialAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        // The timeout comes first, so the code 6 path below also goes through the timed callback.
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);
        this.adCallback = callback;
        if (!AdUtils.isLoopMeReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        String placementId = AdUtils.getAdUnitId(extra);

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        LoopMeInterstitial instance = LoopMeInterstitial.getInstance(placementId, context);
        instance.setListener(new LoopMeInterstitial.Listener() {
            @Override
            public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {

            }


            @Override
            public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
                AdUtils.notifyLoaded(handler, callback, LoopMeInterstitialAdapter.this);
            }

            @Override
            public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError loopMeError) {
                // Numeric codes from 1000 through 4000 map to code / 100, so 3001 becomes 30;
                // anything else, including a parse error or a null error, reports 0.
                int code = 0;
                if (loopMeError != null) {
                    try {
                        int i = Integer.parseInt(loopMeError.getErrorCode());
                        if (i >= 1000 && i <= 4000) {
                            code = i / 100;
                        }
                    } catch (Throwable throwable) {
                        //ignore
                    }
                }
                AdUtils.notifyFailure(handler, callback, LoopMeInterstitialAdapter.this, code, loopMeError != null ? loopMeError.getMessage() : null, null);
            }

            @Override
            public void onLoopMeInterstitialShowFail(LoopMeInterstitial loopMeInterstitial) {

            }

            @Override
            public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
                callback.onClicked(LoopMeInterstitialAdapter.this);

            }

            @Override
            public void onLoopMeInterstitialDismiss(LoopMeInterstitial loopMeInterstitial) {
                // Dismissal is reported as a close; show failures and the show event itself are
                // ignored.
                callback.onClosed(LoopMeInterstitialAdapter.this);
            }

            @Override
            public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
                //no op
            }

            @Override
            public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
                //no op
            }

            @Override
            public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
                //no op
            }
        });
        // The instance is stored only after load starts, so show and destroy see it only for a
        // load that passed the readiness check.
        instance.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        this.interstitial = instance;
    }

    @Override
    public void show() {
        LoopMeInterstitial interstitial = this.interstitial;
        // When the ad is not ready, show returns without a callback, unlike the IronSource
        // adapters, which send notifyNotReady.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            AdUtils.notifyShown(handler, adCallback, this);
        }
    }
}
