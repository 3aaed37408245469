/*
 * Rewarded adapter over AppLovin's incentivized interstitial. load wraps the caller's callback
 * with a timer and a tracked request, fails at once when the SDK is not ready, and otherwise
 * creates an incentivized ad for the placement and preloads it. Every listener reads the shared
 * callback field through the adapter, so it reports to the wrapper of the latest load. show plays
 * the ad only once the SDK says it is ready to display. The reward listener turns a verified
 * reward into onRewarded, and the display and click listeners forward their events.
 */
package com.velverex;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinRewardedAdapter extends BaseAd {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_REWARDED);

	/**
	 * Read by the nested listeners, which hold only this adapter.
	 */
	AdCallback<BaseAd> callback;

	/**
	 * Set only by a load that reaches the SDK; show passes it to the SDK.
	 */
	private Context context;

	/**
	 * Assigned at the end of a load that reaches the SDK and cleared by destroy; show does nothing
	 * while it is null.
	 */
	private AppLovinIncentivizedInterstitial incentivized;

	/**
	 * Nothing is set up here; all the work happens in the load that takes data and a callback.
	 */
	@Override
	public void initialize(Context context) {
	}

	@Override
	public void destroy() {
		incentivized = null;
	}

	/**
	 * This overload does nothing; ads are requested only through the overload that takes data and
	 * a callback.
	 */
	@Override
	public void load(Context context) {
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<BaseAd> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		// Stored before the readiness check so that the listeners, which read it from the adapter,
		// always report through the wrapper.
		callback = wrapper;

		if (!AdUtils.isAppLovinReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		AppLovinIncentivizedInterstitial incentivized1 = AppLovinIncentivizedInterstitial.create(placementId, AppLovinSdk.getInstance(context));

		// The preload starts before onRequested is reported and before the timer starts.
		incentivized1.preload(new LoadListener(this));

		wrapper.onRequested(this);

		timer.startTimer();

		this.context = context;
		// Assigned only after the preload call, so show ignores this ad until load has finished.
		incentivized = incentivized1;
	}

	@Override
	public void show() {
		AppLovinIncentivizedInterstitial incentivized1 = incentivized;

		if (incentivized1 == null || !incentivized1.isAdReadyToDisplay()) {
			return;
		}

		// The null argument takes the place of a playback listener, so video start and end are not
		// reported for rewarded ads.
		incentivized1.show(context, new RewardListener(this), null, new DisplayListener(this), new ClickListener(this));
	}

	/**
	 * Reward listener for the owning adapter; a verified reward is reported as rewarded, while
	 * over-quota, rejected, validation-failed and declined outcomes give no reward.
	 */
	static class RewardListener implements AppLovinAdRewardListener {
		final AppLovinRewardedAdapter outer;

		RewardListener(AppLovinRewardedAdapter outer) {
			this.outer = outer;
		}

		@Override
		public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
			// The reward is an empty anonymous Reward; the server response map is not passed on.
			outer.callback.onRewarded(outer, new AdCallback.Reward() {
			});
		}

		@Override
		public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
		}

		@Override
		public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
		}

		@Override
		public void validationRequestFailed(AppLovinAd ad, int errorCode) {
		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd ad) {
		}
	}

	/**
	 * Load listener for the owning adapter; a received ad is reported loaded, a failure with the SDK's
	 * code.
	 */
	static class LoadListener implements AppLovinAdLoadListener {
		final AppLovinRewardedAdapter outer;

		LoadListener(AppLovinRewardedAdapter outer) {
			this.outer = outer;
		}

		@Override
		public void adReceived(AppLovinAd ad) {
			outer.callback.onSucceeded(outer);
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			outer.callback.onFailed(outer, errorCode, null, null);
		}
	}

	/**
	 * Display listener for the owning rewarded adapter; displayed is reported as shown and hidden as
	 * dismissed.
	 */
	static class DisplayListener implements AppLovinAdDisplayListener {
		final AppLovinRewardedAdapter outer;

		DisplayListener(AppLovinRewardedAdapter outer) {
			this.outer = outer;
		}

		@Override
		public void adDisplayed(AppLovinAd ad) {
			outer.callback.onShown(outer);
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			outer.callback.onDismissed(outer);
		}
	}

	/**
	 * Click listener for the owning rewarded adapter.
	 */
	static class ClickListener implements AppLovinAdClickListener {
		final AppLovinRewardedAdapter outer;

		ClickListener(AppLovinRewardedAdapter outer) {
			this.outer = outer;
		}

		@Override
		public void adClicked(AppLovinAd ad) {
			outer.callback.onClicked(outer);
		}
	}
}
