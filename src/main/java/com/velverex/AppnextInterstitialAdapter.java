package com.velverex;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;

import java.util.Map;

public class AppnextInterstitialAdapter extends InterstitialAdapter {
	private static final Logger3 placementKey = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_INTERSTITIAL);

	private Interstitial interstitial;

	@Override
	public void destroy() {
		Interstitial interstitial1 = interstitial;

		if (interstitial1 == null) {
			return;
		}

		interstitial1.destroy();
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<InterstitialAdapter> cb) {
		adMeta = AdUtils2.extractMeta(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils2.createRequest(AdUtils2.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils2.getTimeoutMs(data), wrapper, placementKey);

		if (!AdUtils2.isAppnextReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils2.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils2.getAdUnitId(data);

		Interstitial interstitial1 = new Interstitial(context, placementId);

		interstitial1.setOnAdLoadedCallback(new AppnextInterstitialAdapter$1(this, interstitial1, wrapper));
		interstitial1.setOnAdErrorCallback(new AppnextInterstitialAdapter$2(this, wrapper));
		interstitial1.setOnAdOpenedCallback(new AppnextInterstitialAdapter$3(this, wrapper));
		interstitial1.setOnAdClickedCallback(new AppnextInterstitialAdapter$4(this, wrapper));
		interstitial1.setOnAdClosedCallback(new AppnextInterstitialAdapter$5(this, wrapper));

		interstitial1.loadAd();

		wrapper.onRequested(this);

		timer.startTimer();

		interstitial = interstitial1;
	}

	@Override
	public void show() {
		Interstitial interstitial1 = interstitial;

		// Nothing is shown until the interstitial reports loaded; the open callback ($3) reports
		// it shown.
		if (interstitial1 == null || !interstitial1.isAdLoaded()) {
			return;
		}

		interstitial1.showAd();
	}
}
