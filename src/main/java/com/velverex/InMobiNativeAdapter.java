/*
 * Loads an InMobi native ad and binds its assets into views built by a NativeViewFactory. load
 * checks that InMobi is enabled, that the SDK is initialized and that the placement id parses, and
 * reports any failure through a timed callback. It then creates and loads the InMobiNative, whose
 * listener forwards load success, load failure and clicks. The asset getters read the stored
 * native ad, so they return null until load has stored it. createView fills each view it gets,
 * reports a view, and ties the main view's clicks to the ad's landing page.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import java.util.Map;

public class InMobiNativeAdapter extends BaseNativeAdapter {
    private static final Logger tag = LoggerFactory.getLogger(AdConstants.INMOBI_NATIVE_TAG);

    /**
     * Set only at the end of a load that passed every check; the getters, createView and the click
     * listener all read it.
     */
    private InMobiNative nativeAd;
    private AdNativeData nativeAdData;
    /**
     * Wrapped callback saved by load and used by the SDK listener and createView; it stays null
     * until load runs.
     */
    private AdCallback<BaseNativeAdapter> adCallback;

    public String getBrand() {
        return null;
    }

    public Object getMainImage() {
        if (nativeAdData != null) {
            return nativeAdData.getImage();
        }
        return null;
    }

    public String getStore() {
        return null;
    }


    public String getDescription() {
        if (nativeAd != null) {
            return nativeAd.getAdDescription();
        }
        return null;
    }

    public String getCallToAction() {
        if (nativeAd != null) {
            return nativeAd.getAdCtaText();
        }
        return null;
    }

    /**
     * Returns null when no ad is stored or the factory supplies no views or main view; every other
     * view is optional and skipped when absent.
     */
    @Override
    public View createView(Context context, NativeViewFactory viewFactory, ViewGroup container) {
        InMobiNative nativeAd = this.nativeAd;
        if (nativeAd == null) {
            return null;
        }
        NativeAdViews views = viewFactory.createViews(container);
        if (views == null) {
            return null;
        }
        View view = views.getMainView();
        if (view == null) {
            return null;
        }

        View iconView = views.getIconView();
        if (iconView != null) {
            loadImage(getIconUrl(), iconView);
        }

        TextView storeView = (TextView) views.getTitleView();
        if (storeView != null) {
            storeView.setText(getTitle());
        }

        TextView sponsorView = (TextView) views.getTextView();
        if (sponsorView != null) {
            sponsorView.setText(getDescription());
        }

        TextView textView = (TextView) views.getCallToActionView();
        if (textView != null) {
            textView.setText(getCallToAction());
        }
        // The domain view gets getBrand and the advertiser view gets getStore, and both of these
        // return null here.
        TextView descView = (TextView) views.getDomainView();
        if (descView != null) {
            descView.setText(getBrand());
        }
        TextView priceView = (TextView) views.getAdvertiserView();
        if (priceView != null) {
            priceView.setText(getStore());
        }
        View ctaView = views.getRatingView();
        if (ctaView != null) {
            views.setRating(getRating());
        }
        // The main image is loaded only into an ImageView, which is then made visible.
        View bgView = views.getImageView();
        if (bgView instanceof ImageView) {
            loadImage(getMainImage(), bgView);
            bgView.setVisibility(View.VISIBLE);
        }
        AdUtils.notifyViewed(handler, adCallback, this);
        // On detach the click listener is cleared, so a detached view no longer opens the landing
        // page; a reattached view gets it back.
        AdUtils.trackView(tag, handler, view, this, adCallback, true, new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attachClickListener(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                detachClickListener(v);
            }
        });
        // The click listener is also set here, so the view handles clicks without waiting for an
        // attach event.
        attachClickListener(view);
        return view;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> extra, final AdCallback<BaseNativeAdapter> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BaseNativeAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        // The timeout starts before the availability checks, so an early failure still goes
        // through the same timed callback.
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);
        adCallback = callback;
        // A disabled network gives code 6, and nothing else is created.
        if (!AdUtils.isInMobiEnabled()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(extra);
        if (!InMobiSdkHelper.isInitialized()) {
            AdUtils.notifyFailure(handler, callback, this, 2, "Inmobi not inited!", null);
            return;
        }
        // A negative id from parsePlacementId counts as invalid and is reported with code 2; the
        // message carries the raw placement id.
        long pId = InMobiSdkHelper.parsePlacementId(placementId);
        if (pId < 0) {
            AdUtils.notifyFailure(handler, callback, this, 2, AdConstants.MSG_INVALID_PLACEMENT + ":" + placementId, null);
            return;
        }
        // The listener forwards to the adCallback field, so it uses whichever callback load stored
        // last.
        InMobiNative nativeAd = new InMobiNative(context, pId, new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                AdUtils.notifyLoaded(handler, adCallback, InMobiNativeAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // SDK load failures use code 1 and pass the status object as the extra argument.
                AdUtils.notifyFailure(handler, adCallback, InMobiNativeAdapter.this, 1, inMobiAdRequestStatus.getMessage(), inMobiAdRequestStatus);
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                adCallback.onClicked(InMobiNativeAdapter.this);
            }

            @Override
            public void onAdDismissed(InMobiNative inMobiNative) {
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
            }
        });

        // The SDK load starts, the request is marked and the timer runs; only then is the ad
        // stored for the getters and the click handler.
        nativeAd.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        this.nativeAd = nativeAd;
    }

    /**
     * Each click reads the current nativeAd field, so a click while the field is null does
     * nothing.
     */
    public void attachClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InMobiNative nativeAd = InMobiNativeAdapter.this.nativeAd;
                if (nativeAd != null) {
                    nativeAd.reportAdClickAndOpenLandingPage();
                }
            }
        });

    }

    /**
     * Accepts an ImageUrlSource or a plain String URL; any other type, or an empty URL, leaves the
     * view untouched.
     */
    public void loadImage(Object obj, View to) {
        if (obj instanceof ImageUrlSource) {
            String url = ((ImageUrlSource) obj).getUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().load(url, ViewImageHelper.createTarget(to));
            }
        }
        if (obj instanceof String) {
            String url = (String) obj;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().load(url, ViewImageHelper.createTarget(to));
            }
        }
    }

    public Double getRating() {
        return null;
    }

    public Object getIconUrl() {
        if (nativeAd != null) {
            return nativeAd.getAdIconUrl();
        }
        return null;
    }


    @Override
    public String getAdvertiser() {
        return null;
    }

    public void detachClickListener(View view) {
        view.setOnClickListener(null);

    }

    public String getTitle() {
        if (nativeAd != null) {
            return nativeAd.getAdTitle();
        }
        return null;
    }
}
