/*
 * Adapts the IronSource rewarded video to the BaseAd contract. load reports success or error 8 at
 * once, based on the SDK's current availability. show registers this adapter with
 * IronSourceManager, so the click, close and reward events it forwards reach the saved callback.
 */
package com.velverex;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

public class IronSourceRewardedAdapter extends BaseAd implements AdSdkListener<BaseAd> {
    private static final Logger tag = LoggerFactory.getLogger(AdConstants.IRONSOURCE_REWARDED_TAG);
    private String placementId;
    private Context context;
    private AdCallback<BaseAd> adCallback;

    /**
     * The lifecycle hooks do nothing; all the work happens in the three-argument load and in show.
     */
    @Override
    public void initialize(Context context) {
        //no op
    }

    @Override
    public void release() {
        //no op
    }

    @Override
    public void load(Context context) {
        //no op
    }

    @Override
    public void load(Context context, Map<String, Object> extra, AdCallback<BaseAd> cb) {
        this.context = context;
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BaseAd> callback = new AdCallbackImpl<>(timer, request, cb);
        this.adCallback = callback;
        // Gated on AdUtils.isAdMobReady; a false result reports code 6 before the placement is
        // read.
        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementId = AdUtils.getAdUnitId(extra);
        this.placementId = placementId;
        // Unlike the interstitial adapter, no SDK load call is made; the request is only marked
        // and timed.
        callback.onLoadRequested(this);
        timer.startTimer();
        // The SDK fetches rewarded videos by itself, so success is decided by the availability
        // check. When no video is available, error 8 is reported.
        if (!IronSourceManager.isRewardedVideoAvailable()) {
            AdUtils.notifyFailure(handler, callback, this, 8, AdConstants.ERROR_NOT_READY, AdConstants.ERROR_NOT_READY);
            return;
        }
        AdUtils.notifyLoaded(handler, callback, this);
    }


    @Override
    public void show(Context context) {
        // If no video is available at show time, notifyNotReady is sent instead of showing.
        if (!IronSourceManager.isRewardedVideoAvailable()) {
            AdUtils.notifyNotReady(handler, adCallback, this);
            return;
        }
        // Registered before showRewardedVideo, so the manager routes this show's events here.
        IronSourceManager.setRewardedListener(this);
        IronSource.showRewardedVideo(placementId);
        AdUtils.notifyShown(handler, adCallback, this);
    }

    @Override
    public void destroy() {
        //no op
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
     * The reward is an empty anonymous AdCallback.Reward; the placement passed by the SDK is not
     * carried over.
     */
    @Override
    public void onAdRewarded() {
        adCallback.onRewarded(this, new AdCallback.Reward() {
        });
    }
}
