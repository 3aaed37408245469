/*
 * Loads one Appnext native ad and binds it into views supplied by a NativeViewFactory. load()
 * wraps the callback with timeout tracking and reads the display options. The getters read from
 * the loaded NativeAd and return null before a load. createView() inflates the Appnext
 * NativeAdView, fills the factory's slots and picks either a video MediaView or the wide image. It
 * then hands the container to the SDK, reports the view and tracks it.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;

import java.util.Map;

public class AppnextNativeAdapter extends BaseNativeAdapter {
	private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_APPNEXT_NATIVE);

	/**
	 * Fixed to false in the initializer below, so destroy() reaches nativeAd.destroy() whenever an
	 * ad exists.
	 */
	private final boolean keepAlive;

	{
		keepAlive = false;
	}

	private AdCallback<BaseNativeAdapter> callback;

	private NativeAd nativeAd;

	/**
	 * Defaults used if createView runs before load; load overwrites both through readOptions.
	 */
	private boolean showOnTap = true, videoEnabled = true;

	private void readOptions(Map<String, Object> data) {
		showOnTap = AdUtils.isMediaAllowed(data);
		videoEnabled = AdUtils.isVideoFallback(data);
	}

	/**
	 * Inflates the media layout into the given anchor and attaches it. Returns null for a null or
	 * non-ViewGroup anchor, or when inflation or the MediaView cast throws.
	 */
	private static MediaView createMediaView(View view) {
		if (view == null) {
			return null;
		}

		if (!(view instanceof ViewGroup)) return null;

		try {
			LayoutInflater inflater = LayoutInflater.from(view.getContext());
			int viewId = R.layout.appnext_media_view;
			ViewGroup parent = (ViewGroup) view;
			boolean attachToRoot = false;
			View view1 = inflater.inflate(viewId, parent, attachToRoot);
			MediaView mediaView = (MediaView) view1;

			parent.addView(mediaView);

			return mediaView;
		} catch (Exception e) {
			return null;
		}
	}

	public String getTitle() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getAdTitle();
	}

	public String getDescription() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getAdDescription();
	}

	/**
	 * This network gives no subtitle, sponsored text or disclaimer, so these getters return null
	 * and their text slots end up empty.
	 */
	public String getSubtitle() {
		return null;
	}

	public String getCallToAction() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getCTAText();
	}

	public String getSponsoredText() {
		return null;
	}

	public Object getImageUrl() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getWideImageURL();
	}

	public Object getIconUrl() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getIconURL();
	}

	public String getDisclaimer() {
		return null;
	}

	@Override
	public String getPackageName() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		return nativeAd1.getAppPackageName();
	}

	/**
	 * The store rating arrives as text: "4.5" parses to 4.5, while null or unparseable text gives
	 * null.
	 */
	public Double getRating() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return null;
		}

		String s = nativeAd1.getStoreRating();

		if (s == null) return null;

		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public View createView(Context context, NativeViewFactory factory, ViewGroup parent) {
		NativeAd nativeAd1 = nativeAd;
		View mediaView = null;
		// Without a loaded ad no view is built; null is also returned when the factory yields no
		// views or no main view.
		if (nativeAd1 == null) {
			return null;
		}

		int layoutId = R.layout.appnext_native_ad_view;

		LayoutInflater inflater = LayoutInflater.from(context);
		// The inflated root is cast to NativeAdView; it becomes both the returned container and
		// the view handed to the SDK.
		View view = inflater.inflate(layoutId, parent, false);

		NativeAdView advertiserView = (NativeAdView) view;
		NativeAdViews views = factory.createViews(advertiserView);

		if (views == null) {
			return null;
		}

		View mainView = views.getMainView();

		if (mainView == null) {
			return null;
		}

		// Each slot is filled by a fixed getter: the domain view gets the subtitle and the advertiser
		// view the disclaimer. Text slots must be TextViews or the cast throws.
		View adIcon = views.getIconView();

		if (adIcon != null) {
			loadImage(getIconUrl(), adIcon);
		}

		TextView storeView = (TextView) views.getTitleView();

		if (storeView != null) {
			storeView.setText(getTitle());
		}

		TextView advertView = (TextView) views.getTextView();

		if (advertView != null) {
			advertView.setText(getDescription());
		}

		TextView view1 = (TextView) views.getSponsoredView();

		if (view1 != null) {
			view1.setText(getSponsoredText());
		}

		TextView viewTitle = (TextView) views.getCallToActionView();

		if (viewTitle != null) {
			viewTitle.setText(getCallToAction());
		}

		TextView viewBody = (TextView) views.getDomainView();

		if (viewBody != null) {
			viewBody.setText(getSubtitle());
		}

		TextView viewIcon = (TextView) views.getAdvertiserView();

		if (viewIcon != null) {
			viewIcon.setText(getDisclaimer());
		}

		// The rating is handed over only when a rating view exists.
		if (views.getRatingView() != null) {
			views.setRating(getRating());
		}

		// privacyView is the image slot: it takes the wide image, and its parent anchors the video
		// when there is no media view.
		View privacyView = views.getImageView();

		// A video path is tried only when video is enabled and the ad has a non-blank video URL.
		if (videoEnabled && !TextHelper.isBlank(nativeAd1.getVideoUrl())) {
			View anchor = views.getMediaView();

			// without a dedicated container, the video goes next to the image view
			if (anchor == null) {
				if (privacyView != null) {
					anchor = (View) privacyView.getParent();
				}
			}

			// createMediaView returns null for a missing or non-ViewGroup anchor, and then the
			// image branch below is used.
			mediaView = createMediaView(anchor);
		}

		// The image slot starts hidden; AdUtils.applyVisibility then settles which of the media
		// view and the image stays visible.
		if (privacyView != null) {
			privacyView.setVisibility(View.GONE);
		}

		// Video takes precedence: with a MediaView the ad plays into it, otherwise an ImageView
		// slot loads the wide image. If neither applies, no media is shown.
		if (mediaView instanceof MediaView) {
			nativeAd1.setMediaView((MediaView) mediaView);

			AdUtils.applyVisibility(mediaView, View.GONE, privacyView);
		} else if (privacyView instanceof ImageView) {
			loadImage(getImageUrl(), privacyView);

			AdUtils.applyVisibility(privacyView, View.GONE, mediaView);
		}

		// The main view is added to the NativeAdView before setNativeAdView, so the SDK receives
		// the filled container.
		advertiserView.addView(mainView);

		nativeAd1.setNativeAdView(advertiserView);

		// The viewed event uses the wrapper stored by load; trackView then watches the main view
		// with the showOnTap option.
		AdUtils.notifyViewed(handler, callback, this);
		AdUtils.trackView(log, handler, mainView, this, callback, showOnTap);

		registerClickable(mainView);

		return advertiserView;
	}

	@Override
	public void destroy() {
		NativeAd nativeAd1 = nativeAd;

		if (nativeAd1 == null) {
			return;
		}

		if (keepAlive) {
			return;
		}

		nativeAd1.destroy();
	}

	@Override
	public void load(Context context, Map<String, Object> data, AdCallback<BaseNativeAdapter> cb) {
		adData = AdUtils.extractData(data);

		TimeoutListener timer = new TimeoutListener();
		TrackedAdRequest origin = AdUtils.createRequest(AdUtils.getKey(data), this);

		AdCallback wrapper = new AdCallbackImpl(timer, origin, cb);
		timer.startTimeout(this, AdUtils.getTimeoutMs(data), wrapper, log);

		callback = wrapper;

		readOptions(data);

		if (!AdUtils.isAppnextReady()) {
			int code = 6;
			String message = AdConstants.MSG_NOT_INITIALIZED;

			AdUtils.notifyFailure(handler, wrapper, this, code, message, message);
			return;
		}

		String placementId = AdUtils.getAdUnitId(data);

		// An adapter that already holds an ad does not load again; the call returns without
		// reporting a request or starting the timer.
		if (nativeAd != null) {
			return;
		}

		NativeAd nativeAd1 = new NativeAd(context, placementId);

		nativeAd1.setPrivacyPolicyColor(Color.TRANSPARENT);

		nativeAd1.setAdListener(new NativeAdListener() {
			@Override
			public void onAdLoaded(NativeAd ad) {
				wrapper.onSucceeded(AppnextNativeAdapter.this);
			}

			@Override
			public void onError(NativeAd ad, AppnextError error) {
				// Errors report code 1 with the AppnextError message and the error itself.
				wrapper.onFailed(AppnextNativeAdapter.this, 1, error.getErrorMessage(), error);
			}

			@Override
			public void onAdClicked(NativeAd ad) {
				wrapper.onClicked(AppnextNativeAdapter.this);
			}
		});

		nativeAd1.loadAd(new NativeAdRequest());

		wrapper.onRequested(this);

		timer.startTimer();

		nativeAd = nativeAd1;
	}

	/**
	 * Expects a loaded ad; createView calls this only after checking nativeAd.
	 */
	public void registerClickable(View view) {
		nativeAd.registerClickableViews(view);
	}

	/**
	 * Only String sources are loaded; any other object, including null, leaves the view untouched.
	 */
	public void loadImage(Object src, View dest) {
		if (src instanceof String) {
			String url = (String) src;

			ImageLoader.getInstance().load(url, ViewImageHelper.createTarget(dest));
		}
	}
}
