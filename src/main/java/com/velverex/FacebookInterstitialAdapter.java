/*
 * Loads and shows a Facebook Audience Network interstitial for the mediation layer. load() wraps
 * the caller's callback with a timeout listener and a tracked request, then runs a chain of gate
 * checks that each report a failure and return. If every check passes, it creates the
 * InterstitialAd, routes its listener events through the wrapper and starts loading. The wrapper
 * is kept in a field because show() reports the shown event through it, and show() does nothing
 * until the SDK says the ad is loaded.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class FacebookInterstitialAdapter extends InterstitialAdapter
{
    private static final Logger logTag = LoggerFactory.getLogger(AdConstants.FACEBOOK_INTERSTITIAL_TAG);
    /**
     * Assigned only after loadAd has been issued, so it stays null when a gate check stops load();
     * show() and destroy() both test for null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set before the gate checks, so it holds the wrapper of the latest load() even when that load
     * failed early.
     */
    private AdCallback<InterstitialAdapter> callback;

    @Override
    public void destroy()
    {
        if (interstitialAd != null) { interstitialAd.destroy(); }
    }

    @Override
    public void load(Context context, final Map<String, Object> config, AdCallback<InterstitialAdapter> cb)
    {
        adData = AdUtils.extractData(config);
        TimeoutListener<InterstitialAdapter> timeoutListener = new TimeoutListener<>();
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getRequestKey(config), this);
        final AdCallbackImpl<InterstitialAdapter> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        // The timeout is wired up before any check so that the failures below go through the same
        // adCallback; startTimer is called only after loadAd, so an early return never reaches it.
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(config), adCallback, logTag);

        callback = adCallback;

        // Checks run in a fixed order: network, SDK enabled, placement prefix, environment,
        // region. The first one that fails calls notifyFailure with its own type and message and
        // returns, so no SDK ad is created.
        if (AdUtils.isNetworkRequired(config) && !AdParser.isNetworkAvailable(context))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 9, AdConstants.MSG_NO_NETWORK, AdConstants.MSG_NO_NETWORK);
            return;
        }

        if (!AdUtils.isFacebookEnabled())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(config);
        final NetworkSettings cacheSettings = AdUtils.getCacheSettings(config);

        // Example: prefix "abc" accepts placement "abc_1" and rejects "xyz_1"; a null or blank
        // prefix, or a null placement, skips the check.
        if (cacheSettings != null && !TextHelper.isBlank(cacheSettings.getPlacementPrefix()) &&
            placementId != null && !placementId.startsWith(cacheSettings.getPlacementPrefix()))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        // Without cache settings the environment check and the region check below always run;
        // settings can switch each one off separately.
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

        final boolean needActivityContext = (context instanceof Activity);

        final InterstitialAd ad = new InterstitialAd(context, placementId);
        ad.setAdListener(new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) {
            }

            @Override public void onInterstitialDismissed(Ad ad) {
                adCallback.onClosed(FacebookInterstitialAdapter.this);
            }

            @Override public void onError(Ad ad, AdError adError) {
                adCallback.onFailed(FacebookInterstitialAdapter.this, 1, adError.getErrorMessage(), adError);
            }

            @Override public void onAdLoaded(Ad ad) {
                // Metadata is parsed and cached under CACHE_KEY_PREFIX, "_" and the adapter key
                // before onLoaded is reported to the caller.
                adMeta = AdParser.parseInterstitialAd(interstitialAd, cacheSettings);
                AdUtils.cacheAd(adRequest, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(FacebookInterstitialAdapter.this), adMeta);
                adCallback.onLoaded(FacebookInterstitialAdapter.this);
            }

            @Override public void onAdClicked(Ad ad)
            {
                adCallback.onClicked(FacebookInterstitialAdapter.this);
            }

            @Override public void onLoggingImpression(Ad ad)
            {
                adCallback.onImpression(FacebookInterstitialAdapter.this);
            }
        });

        ad.loadAd();
        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();
        this.interstitialAd = ad;
    }

    @Override
    public void show()
    {
        // Calling show() before loading completes returns silently, with no callback.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) { return; }

        interstitialAd.show();

        // Shown is reported from here, right after show(), rather than from the empty
        // onInterstitialDisplayed.
        AdUtils.notifyShown(handler, callback, this);
    }
}
