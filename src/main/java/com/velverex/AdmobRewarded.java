/*
 * Loads and shows an AdMob rewarded video through the SDK's single shared RewardedVideoAd
 * instance. load() arms the timeout and runs coded checks, then installs a listener on the shared
 * instance if it has none. It then reports the ad as loaded, or reports a not-loaded failure and
 * starts a load. Because the listener is shared, it routes events through two static fields that
 * show() points at the showing adapter and its wrapper. pause() and resume() forward to the
 * instance once load() has stored it.
 */
package com.velverex;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;

public class AdmobRewarded extends BaseAd {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_REWARDED);

    // the SDK keeps one rewarded instance, so the callbacks go to the ad that was shown last
    private static AdCallback<BaseAd> sharedListener;
    /**
     * Set together with sharedListener in show(). Both stay null until the first show() and then
     * keep pointing at the last adapter that showed.
     */
    private static AdmobRewarded currentInstance;
    /**
     * Holds the shared SDK instance, stored only after every check in load() has passed; pause(),
     * resume() and show() treat null as not loaded.
     */
    private RewardedVideoAd rewardedAd;
    private AdCallback<BaseAd> listenerWrapper;

    /**
     * Builds the request with the optional test device and the non-personalized extras. The unit
     * id is passed to loadAd itself rather than set on the instance.
     */
    private void loadAd(Context context, RewardedVideoAd rewardedAd, String publisherId, Map<String, Object> map) {
        AdRequest.Builder request = new AdRequest.Builder();
        final String testDevice = AdUtils.getTestDeviceId(map);
        if (!TextHelper.isBlank(testDevice)) {
            request.addTestDevice(testDevice);
        }
        AdMobHelper.addNonPersonalizedExtras(context, request);
        rewardedAd.loadAd(publisherId, request.build());
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume(Context context) {
        if (rewardedAd != null) {
            rewardedAd.resume(context);
        }
    }

    @Override
    public void load(Context context, Map<String, Object> map, AdCallback<BaseAd> listener) {
        adData = AdUtils.extractData(map);

        final TimeoutListener tracker = new TimeoutListener();
        final TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(map), this);
        final AdCallback<BaseAd> listenerWrapper = new AdCallbackImpl(tracker, request, listener);

        tracker.startTimeout(this, AdUtils.getTimeoutMs(map), listenerWrapper, log);

        // Stored before the checks, so show() reports not-ready to the wrapper of the latest
        // load() even when that load failed.
        this.listenerWrapper = listenerWrapper;

        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String publisherId = AdUtils.getAdUnitId(map);
        final NetworkSettings settings = AdUtils.getCacheSettings(map);

        // the ad unit id has to start with the configured prefix
        if (settings != null && !TextHelper.isBlank(settings.getUnitPrefix()) && publisherId != null && !publisherId.startsWith(settings.getUnitPrefix())) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        if ((settings == null || settings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        if (settings != null && settings.isDebug() && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context))) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        final RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(context);

        // The listener is installed only when the shared instance has none, so later loads keep
        // the first listener and rely on the static fields for routing.
        if (videoAd.getRewardedVideoAdListener() == null) {
            videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    // Leaving the application is reported as opened and then left-application, to
                    // whichever adapter showed last.
                    if (sharedListener != null) {
                        sharedListener.onOpened(currentInstance);
                        sharedListener.onLeftApplication(currentInstance);
                    }
                }

                // Load results from the SDK are not forwarded here; load() judges readiness from
                // isLoaded() alone.
                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onRewarded(RewardItem reward) {
                    if (sharedListener != null) {
                        // The reward is passed on as an empty Reward object, and no data from the
                        // SDK's RewardItem is put into it.
                        sharedListener.onRewarded(currentInstance, new AdCallback.Reward() {
                        });
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (sharedListener != null) {
                        sharedListener.onClosed(currentInstance);
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if (sharedListener != null) {
                        // The SDK's opened event becomes presented for the caller.
                        sharedListener.onPresented(currentInstance);
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                }

                @Override
                public void onRewardedVideoStarted() {
                }

            });
        }
        // The request event and the timer start are reported before the loaded state is checked,
        // so both outcomes below follow them.
        listenerWrapper.onRequested(this);
        tracker.startTimer();

        rewardedAd = videoAd;
        // If the instance is not loaded yet, this call fails with code 8 and then starts a load,
        // so a later load() may find it ready. An already loaded instance is reported as loaded at
        // once, without a new request.
        if (!rewardedAd.isLoaded()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 8, AdConstants.MSG_NOT_LOADED, AdConstants.MSG_NOT_LOADED);
            loadAd(context, rewardedAd, publisherId, map);
        } else {
            AdUtils.notifyLoaded(handler, listenerWrapper, this);
        }
    }

    @Override
    public void show() {
        // Unlike the interstitial, a missing or unloaded ad is reported to the wrapper as not
        // ready.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            AdUtils.notifyNotReady(handler, listenerWrapper, this);
            return;
        }

        // The static routing fields are switched to this adapter before show(), so the shared
        // listener's events reach it.
        sharedListener = listenerWrapper;
        currentInstance = this;
        rewardedAd.show();

        // The shown event is posted right after show() is called, independent of the SDK's opened
        // callback.
        AdUtils.notifyShown(handler, listenerWrapper, this);
    }

    @Override
    public void pause(Context context) {
        if (rewardedAd != null) {
            rewardedAd.pause(context);
        }
    }
}
