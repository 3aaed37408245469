package com.velverex;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Playback listener for the owning adapter; start and end are reported as started and completed,
 * whatever percentViewed and fullyWatched say.
 */
class AppLovinInterstitialAdapter$3 implements AppLovinAdVideoPlaybackListener {
    final AppLovinInterstitialAdapter outer;
    final AdCallback callback;

    AppLovinInterstitialAdapter$3(AppLovinInterstitialAdapter outer, AdCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        callback.onStarted(outer);
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        callback.onCompleted(outer);
    }
}
