/*
 * Loads several Facebook native ads at once through NativeAdsManager and hands each one out as a
 * FacebookNativeAdAdapter. load() repeats the setup and gate checks of the single-ad adapters,
 * then requests adCount ads. On success each unique ad is wrapped by the adopting constructor, and
 * its load() is called only to attach event forwarding, since the ad is already loaded. The
 * wrapped adapters' events are relayed to this loader's callback with the loader as the source.
 * The list is stored before onLoaded is reported, so getNativeAds returns it from that callback
 * on.
 */
package com.velverex;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacebookNativeAdsLoader extends NativeAdsAdapter
{
    private static final Logger logTag = LoggerFactory.getLogger(AdConstants.FACEBOOK_NATIVE_ADS_TAG);

    private NativeAdsManager nativeAdsManager;
    /**
     * Replaced as a whole on each successful load, never appended to.
     */
    private List<BaseNativeAdapter> nativeAds;

    @Override
    public void destroy()
    {
    }

    /**
     * The ads of the last load, each wrapped as a FacebookNativeAdAdapter; null before one loaded.
     */
    public List<BaseNativeAdapter> getNativeAds()
    {
        return nativeAds;
    }

    @Override
    public void load(final Context context, final Map<String, Object> config, AdCallback<NativeAdsAdapter> cb)
    {
        adData = AdUtils.extractData(config);
        TimeoutListener<NativeAdsAdapter> timeoutListener = new TimeoutListener<>();
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getRequestKey(config), this);
        final AdCallbackImpl<NativeAdsAdapter> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(config), adCallback, logTag);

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
        // The number of ads asked of the manager, read from a second extraction of config.
        int adCount = AdUtils.extractData(config).getAdCount();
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

        final NativeAdsManager adsManager = new NativeAdsManager(context, placementId, adCount);

        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdError(AdError adError)
            {
                // Only the error message is passed on; the extra argument is null.
                adCallback.onFailed(FacebookNativeAdsLoader.this, 1, adError.getErrorMessage(), null);
            }

            @Override
            public void onAdsLoaded()
            {
                List<BaseNativeAdapter> nativeAds = new ArrayList<>();

                // The bound is re-read on each pass, and a null from nextNativeAd is skipped, so
                // the list can be shorter than the count: three unique ads with one null give two
                // adapters.
                for (int i = 0; i < adsManager.getUniqueNativeAdCount(); i++)
                {
                    NativeAd nativeAd = adsManager.nextNativeAd();
                    if (nativeAd == null) { continue; }

                    // The constructor builds adMeta at once and throws IllegalArgumentException
                    // for an ad that is not loaded.
                    FacebookNativeAdAdapter nativeAdapter = new FacebookNativeAdAdapter(config, nativeAd);
                    // On an adopted ad, load() runs the gate checks, sets the listener and returns
                    // without loading. A gate failure ends in this callback's empty onFailed, and
                    // the adapter is still added to the list.
                    nativeAdapter.load(context, config, new AdCallback<BaseNativeAdapter>() {
                                        // The loader reports its own load start and outcome, so
                                        // the inner load-start, failure and loaded events are
                                        // dropped; the other events are forwarded with the loader
                                        // as source.
                                        @Override
                                        public void onLoadStarted(BaseNativeAdapter adProvider) {
                                        }

                                        @Override
                                        public void onRewarded(BaseNativeAdapter adProvider, AdCallback.AdError2 error) {
                                            adCallback.onRewarded(FacebookNativeAdsLoader.this, error);
                                        }

                                        @Override
                                        public void onFailed(BaseNativeAdapter adProvider, int errType, String msg, Object extra) {
                                        }

                                        @Override
                                        public void onLoaded(BaseNativeAdapter adProvider) {
                                        }

                                        @Override
                                        public void onImpression(BaseNativeAdapter adProvider) {
                                            adCallback.onImpression(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onClicked(BaseNativeAdapter adProvider) {
                                            adCallback.onClicked(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onClosed(BaseNativeAdapter adProvider) {
                                            adCallback.onClosed(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onLeftApplication(BaseNativeAdapter adProvider) {
                                            adCallback.onLeftApplication(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onShown(BaseNativeAdapter adProvider) {
                                            adCallback.onShown(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onOpened(BaseNativeAdapter adProvider) {
                                            adCallback.onOpened(FacebookNativeAdsLoader.this);
                                        }

                                        @Override
                                        public void onExpired(BaseNativeAdapter adProvider) {
                                            adCallback.onExpired(FacebookNativeAdsLoader.this);
                                    }
                                  });

                    nativeAds.add(nativeAdapter);
                }

                // Assigned before onLoaded, so the caller can read the ads inside that callback.
                FacebookNativeAdsLoader.this.nativeAds = nativeAds;
                adCallback.onLoaded(FacebookNativeAdsLoader.this);
            }
        });

        // 开始加载广告
        adsManager.loadAds();
        // The load-start report and the timeout timer follow loadAds, and run only when every gate
        // check passed.
        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();

        this.nativeAdsManager = adsManager;
    }
}
