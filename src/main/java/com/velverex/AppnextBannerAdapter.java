/*
 * Requests a batch of Appnext ads through AppnextAPI and keeps the delivered list for getAds().
 * load() wraps the callback with timeout tracking, asks for the configured ad count and reports
 * success once the list arrives. destroy() finishes the API object if one was created.
 */
package com.velverex;

import android.content.Context;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppnextBannerAdapter extends NativeAdsAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_BANNER);

	private AppnextAPI appnextApi;

	private List<AppnextAd> ads;

	/**
	 * The ads of the last load, or null before one loaded.
	 */
	public List<AppnextAd> getAds() {
		return ads;
	}

	@Override
	public void destroy() {
		AppnextAPI appnextApi1 = appnextApi;

		if (appnextApi1 == null) {
			return;
		}

		appnextApi1.finish();
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<NativeAdsAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		if (!AdUtils.isAppnextReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		// The requested ad count is read from the ad data extracted from the same map.
		int amount = AdUtils.extractData(data).getAdCount();

		AppnextAPI api = new AppnextAPI(context, placementId);

		api.setAdListener(new AppnextAPI.AppnextAdListener() {
			@Override
			public void onAdsLoaded(ArrayList<AppnextAd> list) {
				// The list is stored before onSucceeded, so code reacting to success can already
				// read it through getAds().
				ads = list;

				wrapper.onSucceeded(AppnextBannerAdapter.this);
			}

			@Override
			public void onError(String error) {
				// Errors report code 1 with the SDK's error string and no throwable.
				wrapper.onFailed(AppnextBannerAdapter.this, 1, error, null);
			}
		});

		AppnextAdRequest request = new AppnextAdRequest();

		request.setCount(amount);

		api.loadAds(request);

		wrapper.onRequested(this);

		timer.startTimer();

		appnextApi = api;
	}
}
