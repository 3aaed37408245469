package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * This is base Unity interstitial adapter.
 */
public class UnityAdsInterstitialAdapter extends InterstitialAdapter implements PlacementAdapter<InterstitialAdapter> {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.UNITY_INTERSTITIAL_TAG);

    private AdCallback<InterstitialAdapter> callback;
    private Context context;
    private String placementId;


    @Override
    public void destroy() {

    }

    /**
     * Only the verification timer is started here, after the request is reported. An SDK that is
     * not ready fails with code 6.
     */
    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<InterstitialAdapter> callback) {
        // Kept for show, which uses it to find the current activity.
        this.context = context;
        // parse meta data and data
        adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<InterstitialAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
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
        // Load succeeds only if the placement is already ready in the Unity SDK. Nothing is
        // fetched here, and a placement that is not ready fails with code 8.
        if (UnityAdsHelper.isReady(placementId)) {
            // report load
            AdUtils.notifyLoaded(handler, compositeCallback, this);
        } else {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 8, AdConstants.ERROR_NOT_READY, AdConstants.ERROR_NOT_READY);
        }
    }

    /**
     * Readiness is checked again at show time. Without a current activity nothing is shown and
     * not-shown is reported.
     */
    @Override
    public void show() {
        // find activity
        Activity activity = AdManager.getInstance(context).getCurrentActivity();
        // check that activity is present and ad is ready
        if (UnityAdsHelper.isReady(placementId) && activity != null) {
            // set current adapter as adapter handler for the placement id
            UnityAdsHelper.register(placementId, this);
            // show interstitial to the user
            UnityAds.show(activity, placementId);
            // report show
            AdUtils.notifyShown(handler, callback, this);
        } else {
            // report fail for the non showing ad
            AdUtils.notifyNotReady(handler, callback, this);
        }
    }

    @Override
    public void onAdClicked() {
        callback.onClicked(this);
    }

    @Override
    public void onAdFinished(boolean completed) {
        callback.onClosed(this);
    }
}
