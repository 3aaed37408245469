package com.velverex;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinRewardedAdapter extends BaseAd {
	private static final Logger3 placementKey = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_REWARDED);

	/**
	 * Read by the listeners ($2-$5), which hold only this adapter.
	 */
	AdCallback<BaseAd> callback;

	private Context context;

	private AppLovinIncentivizedInterstitial incentivized;

	@Override
	public void initialize(Context context) {
	}

	@Override
	public void destroy() {
		incentivized = null;
	}

	@Override
	public void load(Context context) {
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<BaseAd> cb) {
		adMeta = AdUtils2.extractMeta(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils2.createRequest(AdUtils2.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils2.getTimeoutMs(data), wrapper, placementKey);

		callback = wrapper;

		if (!AdUtils2.isAppLovinReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils2.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils2.getAdUnitId(data);

		AppLovinIncentivizedInterstitial incentivized1 = AppLovinIncentivizedInterstitial.create(placementId, AppLovinSdk.getInstance(context));

		incentivized1.preload(new AppLovinRewardedAdapter$3(this));

		wrapper.onRequested(this);

		timer.startTimer();

		this.context = context;
		incentivized = incentivized1;
	}

	@Override
	public void show() {
		AppLovinIncentivizedInterstitial incentivized1 = incentivized;

		if (incentivized1 == null || !incentivized1.isAdReadyToDisplay()) {
			return;
		}

		incentivized1.show(context, new AppLovinRewardedAdapter$2(this), null, new AppLovinRewardedAdapter$4(this), new AppLovinRewardedAdapter$5(this));
	}
}
