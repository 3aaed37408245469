/*
 * Loads and holds one AdMob banner, either a standard AdView or a NativeExpressAdView, and
 * forwards the SDK's listener events to the caller's AdCallback. load() arms a timeout, wraps the
 * caller's callback together with the tracker and a tracked request, then runs a chain of
 * eligibility checks, each of which ends the call with a coded failure. If all checks pass, it
 * builds the view, sends the request and starts the timer. The built view is kept in adView, which
 * pause(), resume(), destroy() and getView() read later. Subclasses can change the logger and skip
 * the unit-prefix check through isSecondary().
 */
package com.velverex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Map;

public class AdmobBanner extends BannerAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_BANNER);
    /**
     * Holds either an AdView or a NativeExpressAdView and stays null until load() reaches its last
     * step, so a load that fails early leaves getView() returning null.
     */
    private ViewGroup adView;

    /**
     * getLog() is passed to the timeout and view tracking in load(), so a subclass that overrides
     * it logs under its own tag while sharing the whole load path.
     */
    protected Logger getLog() {
        return log;
    }

    @Override
    public void pause() {
        // Only the two SDK view types are handled, and a null adView fails both instanceof tests,
        // so calling this before a successful load() does nothing.
        if (adView instanceof AdView) {
            ((AdView) adView).pause();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).pause();
        }
    }

    @Override
    public void destroy() {
        // Uses the same type dispatch as pause(), so nothing is released when load() stopped
        // before building a view.
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> map, AdCallback<BannerAdapter> listener) {
        adData = AdUtils.extractData(map);

        // The tracker is created and armed before any check, so even the early failures below are
        // reported through the wrapper that owns it.
        final TimeoutListener tracker = new TimeoutListener();

        final TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(map), this);
        final AdCallback<BannerAdapter> listenerWrapper = new AdCallbackImpl(tracker, request, listener);

        tracker.startTimeout(this, AdUtils.getTimeoutMs(map), listenerWrapper, getLog());

        // Each check below reports a failure with its own numeric code and returns before any SDK
        // view is created.
        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String publisherId = AdUtils.getAdUnitId(map);
        final int flags = AdUtils.getFormatFlags(map);
        // FLAG_4 in the format flags picks the native-express view. The size name from the map is
        // converted with a format-specific fallback: a medium rectangle for native express,
        // SMART_BANNER otherwise.
        final boolean nativeFormat = FlagUtils.hasFlag(flags, AdFormatFlags.FLAG_4);
        final AdSize adSize;
        if (nativeFormat) {
            adSize = AdMobHelper.toAdSize(AdUtils.getSizeName(map), AdMobHelper.mediumRectangleSize);
        } else {
            adSize = AdMobHelper.toAdSize(AdUtils.getSizeName(map), AdSize.SMART_BANNER);
        }

        // settings may be null, and the checks below treat that differently: the prefix and
        // debug-region checks are skipped, while the environment check still runs.
        final NetworkSettings settings = AdUtils.getCacheSettings(map);

        // the ad unit id has to start with the configured prefix
        if (!isSecondary() && settings != null && !TextHelper.isBlank(settings.getUnitPrefix()) && publisherId != null && !publisherId.startsWith(settings.getUnitPrefix())) {
            // The check is skipped for the secondary subclass, for null settings, for a blank
            // prefix and for a null unit id. For example, prefix "abc" with unit id "abd/1" fails
            // here with code 2.
            AdUtils.notifyFailure(handler, listenerWrapper, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        // Fails with code 13 only when AppUtils.isRestricted() holds and the settings are either
        // absent or have the environment check enabled.
        if ((settings == null || settings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        // With debug settings, the load continues only when the context's region equals
        // AdConstants.REQUIRED_REGION; any other region fails with code 14.
        if (settings != null && settings.isDebug() && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context))) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        final BaseAdView view;

        // One listener instance serves both view types, so the native-express and standard paths
        // report the same events in the same way.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // This reads the adView field, which load() assigns after the request is sent. The
                // cache key joins the prefix, the ad key and the flags, so two requests that
                // differ only in flags get separate keys, for example one ending in "_0" and one
                // in "_5".
                adMeta = AdMobHelper.parseBannerAd(adView, settings);
                AdUtils.cacheAd(request, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(AdmobBanner.this) + "_" + flags, adMeta);
                listenerWrapper.onLoaded(AdmobBanner.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // SDK failures are reported with code 1, together with the SDK error's readable
                // name and its raw code.
                listenerWrapper.onFailed(AdmobBanner.this, 1, AdMobHelper.errorCodeName(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                listenerWrapper.onOpened(AdmobBanner.this);
            }

            @Override
            public void onAdClosed() {
                listenerWrapper.onClosed(AdmobBanner.this);
            }

            @Override
            public void onAdLeftApplication() {
                listenerWrapper.onLeftApplication(AdmobBanner.this);
            }
        };

        if (nativeFormat) {
            final NativeExpressAdView expressView = new NativeExpressAdView(context);
            view = expressView;
            // Only the native-express view gets explicit wrap-content layout params; the standard
            // AdView keeps its defaults.
            expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            expressView.setAdSize(adSize);
            expressView.setAdUnitId(publisherId);
            expressView.setAdListener(adListener);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            final String testDevice = AdUtils.getTestDeviceId(map);
            // A test device is added only when the map holds a non-blank id. Both branches add the
            // non-personalized extras before calling loadAd.
            if (!TextHelper.isBlank(testDevice)) {
                requestBuilder.addTestDevice(testDevice);
            }
            AdMobHelper.addNonPersonalizedExtras(context, requestBuilder);
            expressView.loadAd(requestBuilder.build());
        } else {
            final AdView bannerView = new AdView(context);
            view = bannerView;
            bannerView.setAdSize(adSize);
            bannerView.setAdUnitId(publisherId);
            bannerView.setAdListener(adListener);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            final String testDevice = AdUtils.getTestDeviceId(map);
            if (!TextHelper.isBlank(testDevice)) {
                requestBuilder.addTestDevice(testDevice);
            }
            AdMobHelper.addNonPersonalizedExtras(context, requestBuilder);
            bannerView.loadAd(requestBuilder.build());
        }
        // onRequested and the timer start happen only after loadAd has been issued for whichever
        // view was built.
        listenerWrapper.onRequested(this);
        tracker.startTimer();

        // Tracking receives the local view and the map's media flag; adView is assigned only after
        // this call returns.
        AdUtils.trackView(getLog(), handler, view, this, listenerWrapper, AdUtils.isMediaAllowed(map));

        this.adView = view;
    }

    /**
     * Returns false here, and a subclass returning true skips the ad-unit prefix check in load().
     */
    protected boolean isSecondary() {
        return false;
    }

    @Override
    public void resume() {
        if (adView instanceof AdView) {
            ((AdView) adView).resume();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).resume();
        }
    }

    /**
     * Returns null until a load() call reaches the point where the view is stored.
     */
    @Override
    public View getView() {
        return adView;
    }
}
