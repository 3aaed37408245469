/*
 * Loads and shows an InMobi interstitial. load() follows the shared timeout and callback setup,
 * then checks that InMobi is enabled, the SDK is initialized and the placement id is numeric,
 * reporting the first failure and returning. The listener passed to the constructor maps load
 * success and failure to the handler-based notify helpers, and dismissal to onClosed. show() does
 * nothing until the SDK reports the ad ready.
 */
package com.velverex;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InMobiInterstitialAdapter extends InterstitialAdapter
{
    private static final Logger logTag = LoggerFactory.getLogger(AdConstants.INMOBI_INTERSTITIAL_TAG);

    private InMobiInterstitial interstitial;
    /**
     * Set before the checks; show() reports the shown event through it.
     */
    private AdCallback<InterstitialAdapter> callback;

    @Override
    public void destroy()
    {
    }

    @Override
    public void load(Context context, final Map<String, Object> config, AdCallback<InterstitialAdapter> cb)
    {
        adData = AdUtils.extractData(config);
        TimeoutListener<InterstitialAdapter> timeoutListener = new TimeoutListener<>();
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getKey(config), this);
        final AdCallbackImpl<InterstitialAdapter> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(config), adCallback, logTag);

        callback = adCallback;

        if (!AdUtils.isInMobiEnabled())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(config);

        if (!InMobiSdkHelper.isInitialized())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, "Inmobi not inited!", null);
            return;
        }

        long placementIdValue = InMobiSdkHelper.parsePlacementId(placementId);
        // A negative value, including -1 for an unparsable id, is rejected.
        if (placementIdValue < 0)
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, AdConstants.MSG_INVALID_PLACEMENT + ":" + placementId, null);
            return;
        }

        InMobiInterstitial interstitial = new InMobiInterstitial(context, placementIdValue, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                AdUtils.notifyLoaded(handler, adCallback, InMobiInterstitialAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                AdUtils.notifyFailure(handler, adCallback, InMobiInterstitialAdapter.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                adCallback.onClosed(InMobiInterstitialAdapter.this);
            }
        });

        // The field is assigned only after loading starts, so a failed check leaves it null.
        interstitial.load();
        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();

        this.interstitial = interstitial;
    }

    @Override
    public void show()
    {
        if (interstitial == null || !interstitial.isReady()) { return; }

        interstitial.show();

        // Shown is reported right after show(), not from an SDK event.
        AdUtils.notifyShown(handler, callback, this);
    }
}
