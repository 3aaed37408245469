/*
 * Initializes Unity Ads with a single extended listener and routes its click and finish events to
 * the PlacementAdapter last registered for each placement id. The routing goes through a static
 * map shared by all adapters. Adapters must call register before showing, or events for that
 * placement are dropped. isReady wraps UnityAds.isReady so that any Throwable reads as not ready.
 */
package com.velverex;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * This is non public Unity Ads helper class.
 */
public class UnityAdsHelper {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.UNITY_HELPER_TAG);

    /**
     * Keyed by placement id. A later register for the same id replaces the earlier adapter, and
     * this class never removes entries.
     */
    private final static Map<String, PlacementAdapter> adaptersByPlacement = new HashMap<>();

    public static void initialize(Activity activity, NetworkSettings config) {

        try {
            // The zone is passed as the game id to UnityAds.initialize. A null config or an empty
            // zone skips initialization entirely.
            if (config == null || TextUtils.isEmpty(config.getZone())) {
                return;
            }
            // Once Unity reports it is initialized, this returns without installing another
            // listener.
            if (UnityAds.isInitialized()) {
                return;
            }
            // Clicks and finishes go to the adapter registered for the placement.
            IUnityAdsExtendedListener listener = new IUnityAdsExtendedListener() {
                @Override
                public void onUnityAdsReady(final String placementId) {
                }

                @Override
                public void onUnityAdsClick(final String placementId) {
                    PlacementAdapter adapter = adaptersByPlacement.get(placementId);
                    if (adapter != null) {
                        adapter.onAdClicked();
                    }
                }

                @Override
                public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                }

                @Override
                public void onUnityAdsStart(final String placementId) {
                }

                @Override
                public void onUnityAdsFinish(final String placementId, UnityAds.FinishState result) {
                    PlacementAdapter adapter = adaptersByPlacement.get(placementId);
                    if (adapter != null) {
                        // Only FinishState.COMPLETED passes true; any other finish state passes
                        // false, which the rewarded adapter treats as no reward.
                        adapter.onAdFinished(result == UnityAds.FinishState.COMPLETED);
                    }
                }

                @Override
                public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String message) {
                }
            };
            UnityAds.initialize(activity, config.getZone(), listener);
        } catch (Throwable ignored) {
        }
    }


    public static void register(String placementId, PlacementAdapter handler) {
        adaptersByPlacement.put(placementId, handler);
    }

    public static boolean isReady(String placementId) {
        boolean ready;
        try {
            // Any Throwable from the SDK is turned into false, so callers never see an exception
            // from this check.
            ready = UnityAds.isReady(placementId);
        } catch (Throwable error) {
            ready = false;
        }
        return ready;
    }
}
