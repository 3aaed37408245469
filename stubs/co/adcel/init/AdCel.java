// Stand-in for the AdCel SDK (co.adcel.init): SDK set-up and its full-screen and native ads.
// initializeSDK with an app key caches, later on the main looper, one placeholder ad of each
// full-screen type ("interstitial", "reward") and reports it available; without a key nothing is
// available. showInterstitialAd reports shown, then, when the user leaves it a moment later,
// closed, and caches the next ad of that type.
package co.adcel.init;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.adcel.interstitialads.InterstitialListener;
import co.adcel.nativeads.AdCelNative;
import co.adcel.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdCel {
    private static final String[] AD_TYPES = {"interstitial", "reward"};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> available = new HashSet<>();
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean logging;

    private AdCel() {
    }

    public static void initializeSDK(Activity activity, String key, String secret) {
        if (key == null || key.length() == 0) {
            return;
        }
        appKey = key;
        for (String type : AD_TYPES) {
            cache(type);
        }
    }

    public static boolean isSDKInitialized() {
        return appKey != null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLogging(boolean enabled) {
        logging = enabled;
    }

    public static boolean isAvailableAd(String adType) {
        return available.contains(adType);
    }

    public static void showInterstitialAd(final String adType) {
        if (!available.remove(adType)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialFailedToShow();
                    }
                }
            });
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialShown();
                }
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClosed();
                    interstitialListener.onInterstitialClosed(adType);
                }
                cache(adType);
            }
        }, 1000);
    }

    private static void cache(final String adType) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                available.add(adType);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdAvailable();
                }
            }
        });
    }

    /**
     * Loads native ads later on the main looper: count placeholder ads titled after the app key, or
     * a failure before the SDK is initialized.
     */
    public static void loadNativeAd(Context context, final int count, boolean video, boolean autoPlay,
            final AdCelNative.AdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null) {
                    listener.onAdFailed("SDK not initialized");
                    return;
                }
                List<NativeAd> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(1, count); i++) {
                    ads.add(new NativeAd("AdCel " + appKey + " #" + i));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
