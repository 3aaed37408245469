/*
 * Loads a Mobfox interstitial and shows it on demand. load sends failures through a
 * timeout-wrapped callback and requires the Mobfox inventory hash from the cached network
 * settings. It then creates the InterstitialAd with a listener that maps load result, close and
 * click onto that callback. show plays the stored ad only once it is ready.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;

import com.mobfox.sdk.interstitialads.InterstitialAd;
import com.mobfox.sdk.interstitialads.InterstitialAdListener;

import java.util.Map;

public class MobfoxInterstitialAdapter extends InterstitialAdapter {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.MOBFOX_INTERSTITIAL_TAG);

    private InterstitialAd interstitial;
    /**
     * Kept so that show reports through the callback built in load.
     */
    private AdCallback<InterstitialAdapter> adCallback;

    /**
     * destroy leaves the interstitial untouched.
     */
    @Override
    public void destroy() {
        //no op
    }

    @Override
    public void load(Context context, Map<String, Object> extra, AdCallback<InterstitialAdapter> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<InterstitialAdapter> callback = new AdCallbackImpl<>(timer, request, cb);

        // Started before the checks, so failures with codes 6 and 2 are reported through the timed
        // callback.
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);
        adCallback = callback;
        if (!AdUtils.isMobfoxReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        // Missing settings or an empty inventory hash give error 2
        // before any ad object is created.
        NetworkSettings settings = AdUtils.getCacheSettings(extra);
        // The hash stays null when no cached settings exist, which leads to code 2 below.
        String hash = null;
        if (settings != null) {
            hash = settings.getMobfoxInventoryHash();
        }
        String placementId = AdUtils.getAdUnitId(extra);
        String size = AdUtils.getSizeName(extra);
        if (TextUtils.isEmpty(hash)) {
            AdUtils.notifyFailure(handler, callback, this, 2, AdConstants.ERROR_MISSING_INVENTORY, AdConstants.ERROR_MISSING_INVENTORY);
            return;
        }
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setListener(new InterstitialAdListener() {
            @Override
            public void adLoadSucceeded(InterstitialAd interstitialAd) {
                AdUtils.notifyLoaded(handler, callback, MobfoxInterstitialAdapter.this);
            }

            @Override
            public void adLoadFailed(InterstitialAd interstitialAd, String message) {
                // Load failures use code 3 with the SDK message.
                AdUtils.notifyFailure(handler, callback, MobfoxInterstitialAdapter.this, 3, message, null);
            }

            // The shown event is ignored; show sends notifyShown instead.
            @Override
            public void adShown(InterstitialAd interstitialAd, boolean video) {

            }

            @Override
            public void adClosed(InterstitialAd interstitialAd, boolean video) {
                // A close is reported for both video and non-video ads.
                callback.onClosed(MobfoxInterstitialAdapter.this);
            }

            @Override
            public void adClicked(InterstitialAd interstitialAd) {
                callback.onClicked(MobfoxInterstitialAdapter.this);

            }
        });
        interstitial.setInventoryHash(hash);
        interstitial.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        // Stored after load starts, so an early return leaves the previous interstitial.
        this.interstitial = interstitial;
    }

    @Override
    public void show() {
        InterstitialAd interstitial = this.interstitial;
        // When no ad is stored or it is not ready, show returns silently.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            AdUtils.notifyShown(handler, adCallback, this);
        }
    }
}
