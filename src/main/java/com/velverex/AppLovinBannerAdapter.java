/*
 * Loads an AppLovin banner view and forwards the host's lifecycle calls to it. load() wraps the
 * callback with timeout tracking, connects load, display and click listeners to that wrapper,
 * requests an ad and hands the view to AdUtils.trackView. Until a load has stored the view, pause,
 * resume and destroy do nothing and getView returns null.
 */
package com.velverex;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import java.util.Map;

public class AppLovinBannerAdapter extends BannerAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPLOVIN_BANNER);

	private AppLovinAdView adView;

	@Override
	public void pause() {
		AppLovinAdView adView1 = adView;

		if (adView1 == null) {
			return;
		}

		adView1.pause();
	}

	@Override
	public void destroy() {
		AppLovinAdView adView1 = adView;

		if (adView1 == null) {
			return;
		}

		adView1.destroy();
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<BannerAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		// If the SDK is not ready, the load fails with code 6 through the handler and no view is
		// created.
		if (!AdUtils.isAppLovinReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		AdUtils.getAdUnitId(data);

		// The size is always BANNER; no size setting from data is read here.
		AppLovinAdSize size = AppLovinAdSize.BANNER;

		AppLovinAdView adView1 = new AppLovinAdView(size, context);

		adView1.setAdLoadListener(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				wrapper.onSucceeded(AppLovinBannerAdapter.this);
			}

			@Override
			public void failedToReceiveAd(int code) {
				// AppLovin's int error code is passed through unchanged, with no message or
				// throwable.
				wrapper.onFailed(AppLovinBannerAdapter.this, code, null, null);
			}
		});

		adView1.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {
				wrapper.onShown(AppLovinBannerAdapter.this);
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				wrapper.onDismissed(AppLovinBannerAdapter.this);
			}
		});

		adView1.setAdClickListener(new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd ad) {
				wrapper.onClicked(AppLovinBannerAdapter.this);
			}
		});

		adView1.loadNextAd();

		wrapper.onRequested(this);

		timer.startTimer();

		// The media-allowed setting becomes trackView's showOnTap flag for this view.
		boolean showOnTap = AdUtils.isMediaAllowed(data);
		AdUtils.trackView(log, handler, adView1, this, wrapper, showOnTap);

		adView = adView1;
	}

	@Override
	public void resume() {
		AppLovinAdView adView1 = adView;

		if (adView1 == null) {
			return;
		}

		adView1.resume();
	}

	@Override
	public View getView() {
		AppLovinAdView adView1 = adView;

		if (adView1 == null) {
			return null;
		}

		return adView1;
	}
}
