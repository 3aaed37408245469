package com.velverex;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinInterstitialAdapter extends InterstitialAdapter {
	private static final Logger3 placementKey = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_INTERSTITIAL);

	private AdCallback<InterstitialAdapter> callback;

	private Context context;

	/**
	 * Set by the load listener ($4) when the zone's ad arrives; show() takes it.
	 */
	AppLovinAd ad;

	@Override
	public void destroy() {
		ad = null;
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adMeta = AdUtils2.extractMeta(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils2.createRequest(AdUtils2.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils2.getTimeoutMs(data), wrapper, placementKey);

		// Kept before the SDK check so show() reports through the wrapper rather than the raw cb.
		callback = wrapper;

		if (!AdUtils2.isAppLovinReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils2.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils2.getAdUnitId(data);

		AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(placementId, new AppLovinInterstitialAdapter$4(this, wrapper));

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

		AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);

		dialog.setAdDisplayListener(new AppLovinInterstitialAdapter$1(this, callback));
		dialog.setAdClickListener(new AppLovinInterstitialAdapter$2(this, callback));
		dialog.setAdVideoPlaybackListener(new AppLovinInterstitialAdapter$3(this, callback));

		dialog.showAndRender(ad1);
	}
}
