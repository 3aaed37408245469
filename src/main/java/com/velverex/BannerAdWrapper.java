package com.velverex;

import android.content.Context;
import android.view.View;

import co.adcel.adbanner.BannerAdContainer;
import co.adcel.adbanner.BannerListener;

import java.util.Map;

public class BannerAdWrapper extends BannerAdapter {
    private static final Logger3 LOGGER = LoggerFactory.getLogger(Strings.BANNER_TAG);
    private BannerAdContainer bannerAdContainer;

    @Override
    public void pause() {
        bannerAdContainer.pause();
    }

    @Override
    public void destroy() {
        bannerAdContainer.destroy();
    }

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        adMeta = AdUtils.readParams(params);
        TimeoutListener<BannerAdapter> tracker = new TimeoutListener<>();
        AdRequest2 listener = AdUtils2.createRequest(AdUtils2.getRequestKey(params), this);
        AdCallback<BannerAdapter> realCallback = new AdCallbackImpl<>(tracker, listener, callback);
        tracker.startTimeout(this, AdUtils.readTimeout(params), realCallback, LOGGER);
        if (!AdUtils.isNetworkAvailable()) {
            AdUtils.reportError(adType, realCallback, this, 6, Strings.ERROR_MESSAGE, Strings.ERROR_MESSAGE);
            return;
        }

        BannerAdContainer bannerContainer = new BannerAdContainer(context);
        bannerContainer.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdAvailable(String s) {
                AdUtils.reportSuccess(adType, realCallback, BannerAdWrapper.this);
            }

            @Override
            public void onBannerAdNotAvailable(String s) {
                AdUtils.reportError(adType, realCallback, BannerAdWrapper.this, 8, Strings.NOT_AVAILABLE_MESSAGE, Strings.NOT_AVAILABLE_MESSAGE);
            }

            @Override
            public void onBannerClicked(String s) {
                realCallback.onClicked(BannerAdWrapper.this);
            }
        });
        bannerContainer.loadNextAd();
        realCallback.onRequested(this);
        tracker.startTimer();
        AdUtils.initializeBanner(LOGGER, adType, bannerContainer, this, realCallback, AdUtils.readAutoPlay(params));
        bannerAdContainer = bannerContainer;
    }

    @Override
    public void resume() {
        bannerAdContainer.resume();
    }

    @Override
    public View getView() {
        return bannerAdContainer;
    }
}
