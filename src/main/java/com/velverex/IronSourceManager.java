/*
 * Holds process-wide IronSource state: a one-time init flag and weak references to the adapters
 * currently showing an interstitial or a rewarded video. initSdk installs one listener of each
 * kind. On every event that listener looks up the current adapter and forwards clicks, closes and
 * rewards to it. Every SDK call is wrapped so that a Throwable is swallowed, and the readiness
 * queries then answer false.
 */
package com.velverex;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.lang.ref.WeakReference;

public class IronSourceManager {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.IRONSOURCE_MANAGER_TAG);

    /**
     * Set only after init and both listeners succeed, so a failed attempt can be retried by the
     * next call.
     */
    private static boolean initialized;

    /**
     * Held weakly, so the manager does not keep a finished adapter alive; events that arrive after
     * it is collected are dropped.
     */
    private static WeakReference<AdSdkListener> rewardedListener;

    private static WeakReference<AdSdkListener> interstitialListener;

    /**
     * Throwables from the SDK are swallowed, as in resumeSdk.
     */
    public static void pauseSdk(Activity activity) {
        try {
            IronSource.onPause(activity);
        } catch (Throwable throwable) {
            //ignore
        }
    }

    /**
     * Returns without action for null settings, for an empty app key, or when already initialized.
     */
    public static void initSdk(Activity activity, NetworkSettings settings) {
        if (settings == null) {
            return;
        }
        try {
            String region = settings.getIronSourceAppKey();
            if (TextUtils.isEmpty(region)) {
                return;
            }
            if (initialized) {
                return;
            }
            IronSource.init(activity, settings.getIronSourceAppKey());
            // Only close and click are forwarded for interstitials; ready, load failure, open and
            // show results are ignored.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onInterstitialAdOpened() {
                }

                @Override
                public void onInterstitialAdClosed() {
                // The adapter is looked up on each event, so the one registered by the latest show
                // receives it.
                AdSdkListener listener = get(interstitialListener);
                if (listener != null) {
                    listener.onAdClosed();
                }
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onInterstitialAdClicked() {
                AdSdkListener listener = get(interstitialListener);
                if (listener != null) {
                    listener.onAdClicked();
                }
                }
            });
            // Rewarded events forward close, reward and click; availability changes, start, end
            // and show failures are ignored.
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                AdSdkListener listener = get(rewardedListener);
                if (listener != null) {
                    listener.onAdClosed();
                }
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {
                }

                @Override
                public void onRewardedVideoAdStarted() {
                }

                @Override
                public void onRewardedVideoAdEnded() {
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                AdSdkListener listener = get(rewardedListener);
                if (listener != null) {
                    listener.onAdRewarded();
                }
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                AdSdkListener listener = get(rewardedListener);
                if (listener != null) {
                    listener.onAdClicked();
                }
                }
            });
            // Reached only when init and both listener setters returned normally.
            initialized = true;
        } catch (Throwable ignore) {}
    }

    /**
     * A null listener is ignored, so the previous registration stays in place.
     */
    public static void setInterstitialListener(AdSdkListener listener) {
        if (listener == null) {
            return;
        }
        interstitialListener = new WeakReference<>(listener);
    }

    /**
     * Any Throwable from the SDK query yields false.
     */
    public static boolean isInterstitialReady() {
        try {
            return IronSource.isInterstitialReady();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The adapter behind the reference, or null when none was set or it is gone.
     */
    private static AdSdkListener get(WeakReference<AdSdkListener> reference) {
        return reference != null ? reference.get() : null;
    }

    public static void resumeSdk(Activity activity) {
        try {
            IronSource.onResume(activity);
        } catch (Throwable throwable) {
            //ignore
        }
    }

    /**
     * Same rule as setInterstitialListener: a null keeps the current rewarded listener.
     */
    public static void setRewardedListener(AdSdkListener listener) {
        if (listener == null) {
            return;
        }
        rewardedListener = new WeakReference<>(listener);
    }

    /**
     * As in isInterstitialReady, a Throwable is reported as not available.
     */
    public static boolean isRewardedVideoAvailable() {
        try {
            return IronSource.isRewardedVideoAvailable();
        } catch (Throwable throwable) {
            return false;
        }
    }
}
