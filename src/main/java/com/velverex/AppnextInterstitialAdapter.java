/*
 * Interstitial adapter over the Appnext SDK. load wraps the caller's callback with a timer and a
 * tracked request, fails at once when the SDK is not ready, and otherwise builds an Interstitial
 * for the placement, attaches five callbacks that all report to the wrapper, and starts loading.
 * show displays the ad only once the SDK reports it loaded, and destroy releases the SDK object.
 * The instance is kept only in the interstitial field, which is assigned after loading starts.
 */
package com.velverex;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

import java.util.Map;

public class AppnextInterstitialAdapter extends InterstitialAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_INTERSTITIAL);

	/**
	 * Set at the end of a load that reaches the SDK; read by show and destroy.
	 */
	private Interstitial interstitial;

	@Override
	public void destroy() {
		Interstitial interstitial1 = interstitial;

		// Nothing needs releasing when no load has reached the SDK.
		if (interstitial1 == null) {
			return;
		}

		interstitial1.destroy();
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		// Checked after the timer is armed, so the wrapper exists to carry the failure.
		if (!AdUtils.isAppnextReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			// Returns before any Interstitial is created, so the field keeps the instance from an
			// earlier load, if there was one.
			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		Interstitial interstitial1 = new Interstitial(context, placementId);

		// All five callbacks are attached before loadAd, so every event the load raises finds its
		// handler.
		interstitial1.setOnAdLoadedCallback(new LoadCallback(this, interstitial1, wrapper));
		interstitial1.setOnAdErrorCallback(new ErrorCallback(this, wrapper));
		interstitial1.setOnAdOpenedCallback(new OpenCallback(this, wrapper));
		interstitial1.setOnAdClickedCallback(new ClickCallback(this, wrapper));
		interstitial1.setOnAdClosedCallback(new CloseCallback(this, wrapper));

		interstitial1.loadAd();

		// onRequested follows the load call, and the timer starts only after it.
		wrapper.onRequested(this);

		timer.startTimer();

		// Assigned last; show sees the new instance only from this point on.
		interstitial = interstitial1;
	}

	@Override
	public void show() {
		Interstitial interstitial1 = interstitial;

		// Nothing is shown until the interstitial reports loaded; the OpenCallback reports
		// it shown.
		if (interstitial1 == null || !interstitial1.isAdLoaded()) {
			return;
		}

		interstitial1.showAd();
	}

	/**
	 * Load callback keeping the interstitial it was set on, plus the owning adapter and its callback;
	 * reports the adapter loaded.
	 */
	static class LoadCallback implements OnAdLoaded {
		final AppnextInterstitialAdapter outer;
		/**
		 * Held here, but adLoaded does not use it.
		 */
		final Interstitial interstitial;
		final AdCallback callback;

		LoadCallback(AppnextInterstitialAdapter outer, Interstitial interstitial, AdCallback callback) {
			this.outer = outer;
			this.interstitial = interstitial;
			this.callback = callback;
		}

		@Override
		public void adLoaded(String bannerId) {
			// bannerId is ignored; success is reported for the adapter as a whole.
			callback.onSucceeded(outer);
		}
	}

	/**
	 * Error callback bound to the owning adapter and its callback; the SDK's message is reported as a
	 * load failure (code 1).
	 */
	static class ErrorCallback implements OnAdError {
		final AppnextInterstitialAdapter outer;
		final AdCallback callback;

		ErrorCallback(AppnextInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adError(String error) {
			callback.onFailed(outer, 1, error, null);
		}
	}

	/**
	 * Open callback bound to the owning adapter and its callback; an opened ad is reported shown.
	 */
	static class OpenCallback implements OnAdOpened {
		final AppnextInterstitialAdapter outer;
		final AdCallback callback;

		OpenCallback(AppnextInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adOpened() {
			callback.onShown(outer);
		}
	}

	/**
	 * Click callback bound to the owning adapter and its callback.
	 */
	static class ClickCallback implements OnAdClicked {
		final AppnextInterstitialAdapter outer;
		final AdCallback callback;

		ClickCallback(AppnextInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adClicked() {
			callback.onClicked(outer);
		}
	}

	/**
	 * Close callback bound to the owning adapter and its callback.
	 */
	static class CloseCallback implements OnAdClosed {
		final AppnextInterstitialAdapter outer;
		final AdCallback callback;

		CloseCallback(AppnextInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void onAdClosed() {
			// Closing is reported as onClosed, whereas the AppLovin adapters report hiding as
			// onDismissed.
			callback.onClosed(outer);
		}
	}
}
