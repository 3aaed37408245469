package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * This is base Unity rewarded adapter.
 */
public class UnityAdsRewardedAdapter extends BaseAd implements PlacementAdapter<BaseAd> {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.UNITY_REWARDED_TAG);

    private AdCallback<BaseAd> callback;
    private Context context;
    private String placementId;

    /**
     * These BaseAd hooks are empty. All work happens in the map-based load and in show.
     */
    @Override
    public void initialize(Context context) {
    }

    @Override
    public void load(Context context) {
    }

    @Override
    public void destroy() {

    }

    /**
     * Only the verification timer is started, after the request is reported. An SDK that is not
     * ready fails with code 6.
     */
    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BaseAd> callback) {
        this.context = context;
        // parse meta data and data
        adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<BaseAd> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        this.callback = compositeCallback;
        // check Unity readiness
        if (!AdUtils.isUnityReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        // update placement Id
        placementId = AdUtils.getAdUnitId(params);
        // report request
        compositeCallback.onRequested(this);
        timeoutTask.startTimer();
        // Succeeds only if the placement is already ready. Nothing is fetched here, and a
        // placement that is not ready fails with code 8.
        if (UnityAdsHelper.isReady(placementId)) {
            // report load
            AdUtils.notifyLoaded(handler, compositeCallback, this);
        } else {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 8, AdConstants.ERROR_NOT_READY, AdConstants.ERROR_NOT_READY);
        }
    }

    @Override
    public void show() {
        // Readiness is checked again here. Without a current activity nothing is shown and
        // not-shown is reported.
        Activity activity = AdManager.getInstance(context).getCurrentActivity();
        // check that activity is present and ad is ready
        if (UnityAdsHelper.isReady(placementId) && activity != null) {
            // set current adapter as adapter handler for the placement id
            UnityAdsHelper.register(placementId, this);
            // show rewarded ad to the user
            UnityAds.show(activity, placementId);
            // report show
            AdUtils.notifyShown(handler, callback, this);
        } else {
            // report failure
            AdUtils.notifyNotReady(handler, callback, this);
        }
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void onAdClicked() {
        callback.onClicked(this);
    }

    /**
     * Only a video watched to the end earns the reward.
     */
    @Override
    public void onAdFinished(boolean completed) {
        if (completed) {
            callback.onRewarded(this, new AdCallback.Reward() {
            });
        }
        callback.onClosed(this);
    }
}
