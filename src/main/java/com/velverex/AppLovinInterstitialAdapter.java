/*
 * Interstitial adapter over the AppLovin SDK. load wraps the caller's callback with a timeout
 * timer and a tracked request, reports failure at once when the SDK is not ready, and otherwise
 * asks the ad service for the zone's next ad. The LoadListener stores the received ad in the ad
 * field and reports success. show takes that ad, clears the field and renders the ad in a dialog
 * whose listeners forward display, click and playback events to the same wrapper. destroy only
 * drops a pending ad.
 */
package com.velverex;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinInterstitialAdapter extends InterstitialAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_INTERSTITIAL);

	/**
	 * The wrapper from the latest load; show hands it to every dialog listener.
	 */
	private AdCallback<InterstitialAdapter> callback;

	/**
	 * Set only by a load that reaches the SDK; show uses it for both the SDK instance and the
	 * dialog.
	 */
	private Context context;

	/**
	 * Set by the LoadListener when the zone's ad arrives; show() takes it.
	 */
	AppLovinAd ad;

	@Override
	public void destroy() {
		ad = null;
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		// All later reports, from this method and from every listener, go through this wrapper
		// rather than through cb.
		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		// The timeout is armed before the readiness check, so the wrapper and timer exist even
		// when load fails at once.
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		// Kept before the SDK check so show() reports through the wrapper rather than the raw cb.
		callback = wrapper;

		if (!AdUtils.isAppLovinReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			// The failure is posted through the adapter's handler, and the ad service is never
			// asked, so no listener fires for this load.
			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(placementId, new LoadListener(this, wrapper));

		// onRequested is reported after the request is issued, and the timer starts only on this
		// path.
		wrapper.onRequested(this);

		timer.startTimer();

		this.context = context;
	}

	@Override
	public void show() {
		AppLovinAd ad1 = ad;

		// Nothing is shown until the zone's ad has arrived; each ad is shown once.
		if (ad1 == null) {
			return;
		}

		ad = null;

		// The dialog uses the context saved by load, both to get the SDK instance and as its host.
		AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);

		dialog.setAdDisplayListener(new DisplayListener(this, callback));
		dialog.setAdClickListener(new ClickListener(this, callback));
		dialog.setAdVideoPlaybackListener(new VideoPlaybackListener(this, callback));

		// The local copy is rendered because the field has already been cleared.
		dialog.showAndRender(ad1);
	}

	/**
	 * Display listener holding the owning adapter and its callback; displayed is reported as shown and
	 * hidden as dismissed.
	 */
	static class DisplayListener implements AppLovinAdDisplayListener {
		final AppLovinInterstitialAdapter outer;
		final AdCallback callback;

		DisplayListener(AppLovinInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adDisplayed(AppLovinAd ad) {
			callback.onShown(outer);
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			callback.onDismissed(outer);
		}
	}

	/**
	 * Click listener bound to the owning adapter and its callback.
	 */
	static class ClickListener implements AppLovinAdClickListener {
		final AppLovinInterstitialAdapter outer;
		final AdCallback callback;

		ClickListener(AppLovinInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adClicked(AppLovinAd ad) {
			callback.onClicked(outer);
		}
	}

	/**
	 * Playback listener for the owning adapter; start and end are reported as started and completed,
	 * whatever percentViewed and fullyWatched say.
	 */
	static class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {
		final AppLovinInterstitialAdapter outer;
		final AdCallback callback;

		VideoPlaybackListener(AppLovinInterstitialAdapter outer, AdCallback callback) {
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

	/**
	 * Load listener holding the owning adapter and its callback; a received ad is kept for show() and
	 * reported loaded, a failure is reported with the SDK's code.
	 */
	static class LoadListener implements AppLovinAdLoadListener {
		final AppLovinInterstitialAdapter outer;
		final AdCallback callback;

		LoadListener(AppLovinInterstitialAdapter outer, AdCallback callback) {
			this.outer = outer;
			this.callback = callback;
		}

		@Override
		public void adReceived(AppLovinAd ad) {
			// The ad is stored before success is reported, so a show call made from onSucceeded
			// finds it.
			outer.ad = ad;
			callback.onSucceeded(outer);
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			// Only the SDK's integer code is passed on; the message and detail stay null.
			callback.onFailed(outer, errorCode, null, null);
		}
	}
}
