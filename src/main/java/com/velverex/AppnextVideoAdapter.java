/*
 * Loads an Appnext full-screen or rewarded video, chosen by the format flags, and shows it once it
 * has loaded. load() wraps the callback with timeout tracking and keeps it for show(). It routes
 * the load, error, click, close and video-end callbacks to the wrapper. The initialize,
 * load(Context) and show(Context) overrides do nothing.
 */
package com.velverex;

import android.content.Context;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.fullscreen.Video;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

import java.util.Map;

public class AppnextVideoAdapter extends BaseAd {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_VIDEO);

	private AdCallback<BaseAd> callback;

	private Video video;

	@Override
	public void initialize(Context context) {
	}

	@Override
	public void destroy() {
		// Releases the SDK video if a load created one.
		Video video1 = video;

		if (video1 == null) {
			return;
		}

		video1.destroy();
	}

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

		callback = wrapper;

		if (!AdUtils.isAppnextReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);
		int type = AdUtils.getFormatFlags(data);

		Video video1;

		// Only a flags value exactly equal to FULLSCREEN's code picks FullScreenVideo; every other
		// value, including combined flags, gives a RewardedVideo.
		if (type == VideoAdType.FULLSCREEN.getCode()) {
			video1 = new FullScreenVideo(context, placementId);
		} else {
			video1 = new RewardedVideo(context, placementId);
		}

		video1.setOnAdLoadedCallback(new OnAdLoaded() {
			@Override
			public void adLoaded(String bannerId) {
				wrapper.onSucceeded(AppnextVideoAdapter.this);
			}
		});

		video1.setOnAdErrorCallback(new OnAdError() {
			@Override
			public void adError(String error) {
				// Errors report code 1 with the SDK's error string.
				wrapper.onFailed(AppnextVideoAdapter.this, 1, error, null);
			}
		});

		// Opening reports no event here; the shown event comes from show().
		video1.setOnAdOpenedCallback(new OnAdOpened() {
		});

		video1.setOnAdClickedCallback(new OnAdClicked() {
			@Override
			public void adClicked() {
				wrapper.onClicked(AppnextVideoAdapter.this);
			}
		});

		video1.setOnAdClosedCallback(new OnAdClosed() {
			@Override
			public void onAdClosed() {
				wrapper.onClosed(AppnextVideoAdapter.this);
			}
		});

		video1.setOnVideoEndedCallback(new OnVideoEnded() {
			@Override
			public void videoEnded() {
				// The end of playback is reported as completed, separately from the close event.
				wrapper.onCompleted(AppnextVideoAdapter.this);
			}
		});

		video1.loadAd();

		wrapper.onRequested(this);

		timer.startTimer();

		// Stored after loadAd, so a show() before this point returns early.
		video = video1;
	}

	@Override
	public void show() {
		Video video1 = video;

		if (video1 == null) {
			return;
		}

		// Nothing is shown or reported until the video reports loaded, so notifyShown follows a
		// real showAd.
		if (!video1.isAdLoaded()) {
			return;
		}

		video1.showAd();

		// callback is the wrapper stored by the latest load.
		AdUtils.notifyShown(handler, callback, this);
	}

	@Override
	public void show(Context context) {
	}
}
