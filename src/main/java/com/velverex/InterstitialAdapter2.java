/*
 * Wraps the generic ad SDK's InterstitialAd. load() builds it for the placement id and reports
 * load, failure, click and close through a timeout-tracked wrapper. show() displays the ad once it
 * has loaded, and destroy() releases the ad that was last created.
 */
package com.velverex;

import android.content.Context;

import com.sdk.ad.Iface.InterstitialAdListener;
import com.sdk.ad.interstitial.InterstitialAd;

import java.util.Map;

public class InterstitialAdapter2 extends InterstitialAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_INTERSTITIAL);

	private AdCallback<InterstitialAdapter> callback;

	private InterstitialAd interstitial;

	@Override
	public void destroy() {
		if (interstitial != null) {
			interstitial.destroy();
		}
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		callback = wrapper;

		// If the SDK is unavailable, the load fails with code 6 through the handler and no ad is
		// created.
		if (!AdUtils.isAdSdkAvailable()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		InterstitialAd ad = new InterstitialAd(context, placementId);

		ad.setInterstitialAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialAdLoaded() {
				wrapper.onSucceeded(InterstitialAdapter2.this);
			}

			@Override
			public void onInterstitialAdFailed(int errorCode, String message) {
				// The SDK's own error code and message are passed through unchanged.
				wrapper.onFailed(InterstitialAdapter2.this, errorCode, message, null);
			}

			@Override
			public void onInterstitialAdClicked() {
				wrapper.onClicked(InterstitialAdapter2.this);
			}

			@Override
			public void onInterstitialAdClosed() {
				wrapper.onClosed(InterstitialAdapter2.this);
			}
		});

		ad.loadAd();

		wrapper.onRequested(this);

		timer.startTimer();

		// Assigned only after loadAd, so show() and destroy() find null until the first load
		// reaches this point.
		interstitial = ad;
	}

	@Override
	public void show() {
		if (interstitial == null) {
			return;
		}

		// Nothing is shown or reported until the SDK says the ad loaded.
		if (!interstitial.isLoaded()) {
			return;
		}

		interstitial.show();

		// Reported through the wrapper stored by the latest load.
		AdUtils.notifyShown(handler, callback, this);
	}
}
