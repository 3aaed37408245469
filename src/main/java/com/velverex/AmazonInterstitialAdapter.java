/*
 * Loads an Amazon full-screen interstitial and shows it on demand. load() wraps the callback with
 * timeout tracking, keeps the wrapper for show() and maps SDK listener events onto it. show() acts
 * only once an ad was created and reports itself ready.
 */
package com.velverex;

import android.content.Context;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;

import java.util.Map;

public class AmazonInterstitialAdapter extends InterstitialAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_AMAZON_INTERSTITIAL);

	private AdCallback<InterstitialAdapter> callback;

	private InterstitialAd interstitial;

	@Override
	public void destroy() {
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		// show() reuses this wrapper to report the shown event.
		callback = wrapper;

		if (!AdUtils.isAmazonAvailable()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		InterstitialAd interstitial1 = new InterstitialAd(context);

		interstitial1.setListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad, AdProperties properties) {
				wrapper.onSucceeded(AmazonInterstitialAdapter.this);
			}

			@Override
			public void onAdExpanded(Ad ad) {
				wrapper.onExpanded(AmazonInterstitialAdapter.this);
			}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError e) {
				int code = 1;
				String message = e.getMessage();

				wrapper.onFailed(AmazonInterstitialAdapter.this, code, message, e);
			}

			// Dismissal is what reports the ad closed; collapse is ignored.
			@Override
			public void onAdDismissed(Ad ad) {
				wrapper.onClosed(AmazonInterstitialAdapter.this);
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}
		});

		interstitial1.loadAd();

		wrapper.onRequested(this);

		timer.startTimer();

		// The field is set only after loadAd, so a show() before this point returns early.
		interstitial = interstitial1;
	}

	@Override
	public void show() {
		InterstitialAd interstitial1 = interstitial;

		if (interstitial1 == null) {
			return;
		}

		// An ad that was created but is not yet ready is neither shown nor reported as shown; the
		// call is simply dropped.
		if (!interstitial1.isReady()) {
			return;
		}

		interstitial1.showAd();

		AdUtils.notifyShown(handler, callback, this);
	}
}
