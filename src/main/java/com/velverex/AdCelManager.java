/*
 * Wraps the AdCel SDK's static lifecycle and setup calls so that any Throwable they raise is
 * swallowed. It also routes the SDK's keyed interstitial click and close callbacks to whichever ad
 * object last registered under that key. The wrappers' show methods register themselves just
 * before showing, and the listener installed by initSdk looks them up by the key string the SDK
 * passes back. The registry is a single static map shared by every caller.
 */
package com.velverex;

import android.app.Activity;

import com.jf.AdConfig;

import co.adcel.init.AdCel;
import co.adcel.interstitialads.InterstitialListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdCelManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdConstants.TAG_ADCEL);
    /**
     * Keyed by the placement string given to registerAd and echoed by the SDK callbacks. Entries
     * are WeakReferences, so an ad that is otherwise unreachable can be collected, after which
     * getAd returns null and its events are dropped. A second registration under the same key
     * replaces the first, and nothing here synchronizes access to the map.
     */
    private static final Map<String, WeakReference<AdLoadable>> adRegistry = new HashMap<>();

    public static void onDestroy(Activity activity) {
        try {
            AdCel.onDestroy(activity);
        } catch (Throwable t) {

        }
    }

    public static void onResume(Activity activity) {
        try {
            AdCel.onResume(activity);
        } catch (Throwable t) {

        }
    }

    public static void initSdk(final Activity activity, AdConfig config) {
        try {
            // Without a non-blank client id nothing is set up and no listener is installed, so
            // keyed callbacks never reach registered ads.
            if (config == null || TextHelper.isBlank(config.getClientId()))
                return;

            // Returning here on a repeat call also skips setInterstitialListener, so the listener
            // from the first successful call stays in place.
            if (AdCel.isSDKInitialized()) {
                return;
            }

            AdCel.initializeSDK(activity, config.getClientId(), config.getClientSecret());
            // Only the two callbacks that carry a key forward to registered ads; the other
            // notifications are ignored.
            AdCel.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdAvailable() {

                }

                @Override
                public void onInterstitialAdNotAvailable() {

                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialFailedToShow() {

                }

                @Override
                public void onInterstitialClosed() {

                }

                @Override
                public void onInterstitialClicked(String s) {
                    // s is the placement key, such as "interstitial" or "reward" as registered by
                    // the wrappers. A null result means nothing was registered under it or the ad
                    // was already collected.
                    AdLoadable ad = getAd(s);
                    if (ad != null)
                        ad.onClicked();
                }

                @Override
                public void onInterstitialClosed(String s) {
                    AdLoadable ad = getAd(s);
                    if (ad != null)
                        ad.onClosed();
                }
            });
        } catch (Throwable t) {

        }
    }

    public static void registerAd(String key, AdLoadable loadable) {
        adRegistry.put(key, new WeakReference<>(loadable));
    }

    static AdLoadable getAd(String key) {
        WeakReference<AdLoadable> ref = adRegistry.get(key);
        // ref.get() yields null once the referent has been collected, so callers must handle null
        // even for registered keys.
        return ref != null ? ref.get() : null;
    }

    public static void setLogging(boolean logging) {
        try {
            AdCel.setLogging(logging);
        } catch (Throwable t) {

        }
    }

    public static void onPause(Activity activity) {
        try {
            AdCel.onPause(activity);
        } catch (Throwable t) {

        }
    }
}
