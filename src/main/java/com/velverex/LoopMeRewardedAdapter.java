/*
 * Plays a LoopMe interstitial as the rewarded ad. load reports failures through a timeout-wrapped
 * callback and maps load success, load failure, click and dismiss onto it. show plays the stored
 * instance only when it is ready. No listener method reports a reward, and reaching the video end
 * is ignored. initialize, release and destroy each destroy any stored instance.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeRewardedAdapter extends BaseAd {
    private static final Logger tag = LoggerFactory.getLogger(AdConstants.LOOPME_REWARDED_TAG);

    private LoopMeInterstitial interstitial;
    /**
     * Stored by load so that show can notify through the same callback.
     */
    private AdCallback<BaseAd> adCallback;

    /**
     * Destroys a previously stored instance but leaves the field pointing to it.
     */
    @Override
    public void initialize(Context context) {
        LoopMeInterstitial interstitial = this.interstitial;
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void release() {
        LoopMeInterstitial interstitial = this.interstitial;
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    /**
     * The one-argument load does nothing; loading needs the extras and the callback.
     */
    @Override
    public void load(Context context) {
    }

    @Override
    public void load(Context context, Map<String, Object> extra, final AdCallback<BaseAd> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BaseAd> callback = new AdCallbackImpl<>(timer, request, cb);
        // The timeout starts first, so the code 6 path is timed as well.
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
                AdUtils.notifyLoaded(handler, callback, LoopMeRewardedAdapter.this);
            }

            @Override
            public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError loopMeError) {
                // LoopMe codes from 1000 to 4000 become code / 100, so "1500" gives 15;
                // out-of-range, unparsable or missing codes give 0.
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
                AdUtils.notifyFailure(handler, callback, LoopMeRewardedAdapter.this, code, loopMeError != null ? loopMeError.getMessage() : null, null);
            }

            @Override
            public void onLoopMeInterstitialShowFail(LoopMeInterstitial loopMeInterstitial) {

            }

            @Override
            public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
                callback.onClicked(LoopMeRewardedAdapter.this);

            }

            @Override
            public void onLoopMeInterstitialDismiss(LoopMeInterstitial loopMeInterstitial) {
                // Dismissal maps to onClosed; show and show-failure events are ignored.
                callback.onClosed(LoopMeRewardedAdapter.this);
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
        // The stored instance is replaced only after load is called; the previous one, if any, is
        // not destroyed here.
        instance.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        this.interstitial = instance;
    }

    @Override
    public void show(Context context) {
        LoopMeInterstitial interstitial = this.interstitial;
        // When the instance is missing or not ready, show returns without any callback.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            AdUtils.notifyShown(handler, adCallback, this);
        }
    }

    /**
     * Delegates to release, which destroys the stored instance.
     */
    @Override
    public void destroy() {
        release();
    }
}
