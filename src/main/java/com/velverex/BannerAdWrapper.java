/*
 * Adapts an AdCel BannerAdContainer to the app's BannerAdapter contract. load wraps the caller's
 * callback with a timeout tracker and a request record, and fails at once with code 6 when
 * offline. Otherwise it creates a container, forwards its availability and click events, starts
 * loading and begins view tracking. Lifecycle calls and getView act on the container stored at the
 * end of load.
 */
package com.velverex;

import android.content.Context;
import android.view.View;

import co.adcel.adbanner.BannerAdContainer;
import co.adcel.adbanner.BannerListener;

import java.util.Map;

public class BannerAdWrapper extends BannerAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdConstants.TAG_ADCEL_BANNER);
    /**
     * Null before load finishes and after an offline failure; pause, resume and destroy then do
     * nothing, and getView returns null.
     */
    private BannerAdContainer bannerAdContainer;

    @Override
    public void pause() {
        if (bannerAdContainer != null) {
            bannerAdContainer.pause();
        }
    }

    @Override
    public void destroy() {
        if (bannerAdContainer != null) {
            bannerAdContainer.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        adData = AdUtils.extractData(params);
        TimeoutListener<BannerAdapter> tracker = new TimeoutListener<>();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(params), this);
        // All notifications go through realCallback, not the raw callback, so the tracker and
        // request record see every event.
        AdCallback<BannerAdapter> realCallback = new AdCallbackImpl<>(tracker, request, callback);
        // The timeout is armed before the network check, so even the offline failure passes
        // through an already-running tracker.
        tracker.startTimeout(this, AdUtils.getTimeoutMs(params), realCallback, LOGGER);
        if (!AdParser.isNetworkAvailable(context)) {
            AdUtils.notifyFailure(handler, realCallback, this, 6, AdConstants.MSG_NO_NETWORK, AdConstants.MSG_NO_NETWORK);
            return;
        }

        BannerAdContainer bannerContainer = new BannerAdContainer(context);
        bannerContainer.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdAvailable(String s) {
                AdUtils.notifyLoaded(handler, realCallback, BannerAdWrapper.this);
            }

            @Override
            public void onBannerAdNotAvailable(String s) {
                // Reported with code 8 and MSG_NOT_LOADED, the same pair the other wrappers use
                // when no ad is available.
                AdUtils.notifyFailure(handler, realCallback, BannerAdWrapper.this, 8, AdConstants.MSG_NOT_LOADED, AdConstants.MSG_NOT_LOADED);
            }

            @Override
            public void onBannerClicked(String s) {
                realCallback.onClicked(BannerAdWrapper.this);
            }
        });
        // The listener is attached before loadNextAd so events raised by this load are not missed.
        bannerContainer.loadNextAd();
        realCallback.onRequested(this);
        tracker.startTimer();
        AdUtils.trackView(LOGGER, handler, bannerContainer, this, realCallback, AdUtils.isMediaAllowed(params));
        // Stored after trackView, so getView returns the same container that is being tracked.
        bannerAdContainer = bannerContainer;
    }

    @Override
    public void resume() {
        if (bannerAdContainer != null) {
            bannerAdContainer.resume();
        }
    }

    @Override
    public View getView() {
        return bannerAdContainer;
    }
}
