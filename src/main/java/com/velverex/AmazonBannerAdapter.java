/*
 * Loads an Amazon banner in one of two forms, chosen by the FLAG_1 format bit. One form is an
 * inline AdLayout added to the placement container; the other is a ModelessInterstitialAd built on
 * that container. Each load wraps the caller's callback with a timeout and a request tracker.
 * Early failures are reported through the handler, and SDK listener events are mapped onto the
 * wrapper. destroy() and getView() then work from whatever object was stored in adView.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.ModelessInterstitialAd;

import java.util.Map;

public class AmazonBannerAdapter extends BannerAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_AMAZON_BANNER);

	/**
	 * Holds an AdLayout or a ModelessInterstitialAd depending on the modeless bit (FLAG_1) of the ad
	 * type; destroy() and getView() branch on the runtime type.
	 */
	private Object adView;

	@Override
	public void pause() {
	}

	@Override
	public void destroy() {
		if (adView instanceof AdLayout) {
			AdLayout layout = (AdLayout) adView;

			layout.destroy();
		}

		if (adView instanceof ModelessInterstitialAd) {
			ModelessInterstitialAd ad = (ModelessInterstitialAd) adView;

			ad.destroy();
		}
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<BannerAdapter> cb) {
		adData = AdUtils.extractData(data);

		// The wrapper and timeout are set up before the availability and container checks, so
		// those early failures report through the same wrapper as later SDK events.
		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		Handler handler1;
		int code;
		String message;

		if (!AdUtils.isAmazonAvailable()) {
			handler1 = handler;
			code = 6;
			message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler1, wrapper, this, code, message, message);
			return;
		}

		AdManager.PlacementRequest impl = AdUtils.getAdRequest(data);

		ViewGroup container;

		if (impl != null) {
			container = impl.getContainer();
		} else {
			container = null;
		}

		// Without a container from the placement request, neither variant can be attached, so the
		// load fails with code 2 and nothing is created.
		if (container == null) {
			handler1 = handler;
			code = 2;
			message = AdConstants.ERROR_NO_CONTAINER;

			AdUtils.notifyFailure(handler1, wrapper, this, code, message, message);
			return;
		}

		AdUtils.getAdUnitId(data);
		int type = AdUtils.getFormatFlags(data);

		boolean modeless = FlagUtils.hasFlag(type, ToggleFlags.FLAG_1);
		// A null or unparseable size string falls back to SIZE_AUTO.
		AdSize size = AmazonAdHelper.parseAdSize(AdUtils.getSizeName(data), AdSize.SIZE_AUTO);

		AdListener listener = new AdListener() {
			@Override
			public void onAdFailedToLoad(Ad ad, AdError e) {
				// Load errors report code 1 with the SDK message and pass the AdError along;
				// dismissal and collapse report nothing.
				int code = 1;
				String message = e.getMessage();

				wrapper.onFailed(AmazonBannerAdapter.this, code, message, e);
			}

			@Override
			public void onAdExpanded(Ad ad) {
				wrapper.onExpanded(AmazonBannerAdapter.this);
			}

			@Override
			public void onAdDismissed(Ad ad) {
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad ad, AdProperties properties) {
				wrapper.onSucceeded(AmazonBannerAdapter.this);
			}
		};

		if (!modeless) {
			AdLayout layout = new AdLayout(context, size);
			// The layout params take the pixel size. Negative dimensions are not scaled, and
			// Android reads -1 as MATCH_PARENT.
			Point point = AmazonAdHelper.sizeToPoint(context, size);

			layout.setLayoutParams(new ViewGroup.LayoutParams(point.x, point.y));
			layout.setListener(listener);

			// The layout is attached before loadAd, and adView is stored only after the request is
			// reported and the timer started.
			container.addView(layout);

			layout.loadAd();

			wrapper.onRequested(this);

			timer.startTimer();

			adView = layout;
			return;
		}

		// The modeless ad is built on the container itself, so no view is added here.
		ModelessInterstitialAd ad = new ModelessInterstitialAd(container);

		ad.setListener(listener);

		ad.loadAd();

		wrapper.onRequested(this);

		timer.startTimer();

		adView = ad;
	}

	@Override
	public void resume() {
	}

	@Override
	public View getView() {
		// For the modeless variant, the result depends on whether the SDK object is a View. Before
		// any load, adView is null and so is the result.
		if (adView instanceof View) {
			return (View) adView;
		}

		return null;
	}
}
