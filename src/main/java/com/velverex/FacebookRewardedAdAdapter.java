/*
 * Loads and shows a Facebook rewarded video through the same wrapper, timeout and gate-check flow
 * as the other Facebook adapters, without the network-availability check. The SDK listener
 * forwards completion as onRewarded, along with close, error, load, click and impression events.
 * Only the config-based load() and the no-argument show() act; initialize, load(Context) and
 * show(Context) are empty.
 */
package com.velverex;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

public class FacebookRewardedAdAdapter extends BaseAd
{
    private static final Logger logTag = LoggerFactory.getLogger(AdConstants.FACEBOOK_REWARDED_TAG);
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Kept so that show() can report the shown event; it is set before any gate check.
     */
    private AdCallback<BaseAd> callback;

    @Override
    public void initialize(Context context)
    {
    }

    @Override
    public void destroy()
    {
        // Null before load(), or after a load stopped by a gate check.
        if (rewardedVideoAd != null) { rewardedVideoAd.destroy(); }
    }

    @Override
    public void load(Context context)
    {
    }

    @Override
    public void load(Context context, final Map<String, Object> config, AdCallback<BaseAd> cb)
    {
        adData = AdUtils.extractData(config);
        TimeoutListener<BaseAd> timeoutListener = new TimeoutListener<>();
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getRequestKey(config), this);
        final AdCallbackImpl<BaseAd> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(config), adCallback, logTag);

        callback = adCallback;

        // A failed check reports through notifyFailure and returns before any SDK ad exists, so
        // startTimer is never reached.
        if (!AdUtils.isFacebookEnabled())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(config);
        final NetworkSettings cacheSettings = AdUtils.getCacheSettings(config);

        if (cacheSettings != null && !TextHelper.isBlank(cacheSettings.getPlacementPrefix()) &&
            placementId != null && !placementId.startsWith(cacheSettings.getPlacementPrefix()))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        if ((cacheSettings == null || cacheSettings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        if ((cacheSettings == null || cacheSettings.isSourceCheckEnabled()) && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context)))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        RewardedVideoAd ad = new RewardedVideoAd(context, placementId);
        ad.setAdListener(new RewardedVideoAdListener() {
            @Override public void onRewardedVideoCompleted()
            {
                // Completing the video counts as the reward; the AdError2 passed along is an empty
                // anonymous instance with no data of its own.
                adCallback.onRewarded(FacebookRewardedAdAdapter.this, new AdCallback.AdError2() { });
            }

            @Override public void onRewardedVideoClosed()
            {
                adCallback.onClosed(FacebookRewardedAdAdapter.this);
            }

            @Override public void onError(Ad ad, AdError adError)
            {
                adCallback.onFailed(FacebookRewardedAdAdapter.this, 1, adError.getErrorMessage(), adError);
            }

            @Override public void onAdLoaded(Ad ad)
            {
                adCallback.onLoaded(FacebookRewardedAdAdapter.this);
            }

            @Override public void onAdClicked(Ad ad)
            {
                adCallback.onClicked(FacebookRewardedAdAdapter.this);
            }

            @Override public void onLoggingImpression(Ad ad)
            {
                adCallback.onImpression(FacebookRewardedAdAdapter.this);
            }
        });

        // loadAd comes first, then the load-start report and the timer, and the field is assigned
        // last.
        ad.loadAd();
        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();

        this.rewardedVideoAd = ad;
    }

    @Override
    public void show()
    {
        // Returns silently unless the SDK reports the video loaded.
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) { return; }

        rewardedVideoAd.show();

        // Shown is reported here, right after show(), not from an SDK event.
        AdUtils.notifyShown(handler, callback, this);
    }

    @Override
    public void show(Context context)
    {
    }
}
