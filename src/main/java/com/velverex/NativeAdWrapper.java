/*
 * Adapts AdCel native ads to the BaseNativeAdapter contract and builds their views. load wraps the
 * callback with a timeout tracker, requests one native ad from AdCel and keeps the first one
 * returned. createView then fills the caller's view holder from that ad and wraps it in a
 * NativeAdView. It picks a MediaLayout for video or an image for the main asset, and starts view
 * tracking. Getters read the stored ad and return null before one is loaded, while flags from the
 * load parameters decide autoplay and whether video is used.
 */
package com.velverex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.adcel.init.AdCel;
import co.adcel.nativeads.AdCelNative;
import co.adcel.nativeads.MediaLayout;
import co.adcel.nativeads.NativeAd;
import co.adcel.nativeads.NativeAdView;

import java.util.List;
import java.util.Map;

public class NativeAdWrapper extends BaseNativeAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdConstants.TAG_ADCEL_NATIVE);
    /**
     * Defaults to true; load replaces it from isMediaAllowed, and createView passes it to
     * trackView.
     */
    private boolean autoPlayEnabled = true;
    private NativeAd nativeAd;
    /**
     * Defaults to true; load replaces it from isVideoFallback. When false, createView never builds
     * a MediaLayout, even for video ads.
     */
    private boolean videoEnabled = true;
    /**
     * The wrapped callback from load; createView uses it for the viewed notification and tracking.
     */
    private AdCallback<BaseNativeAdapter> listener;

    /**
     * Returns null for a null or non-ViewGroup target, or when creating or adding the layout
     * throws. Otherwise the new layout fills the target and is added as its last child.
     */
    private static MediaLayout attachMediaLayout(View targetView) {
        if (targetView == null)
            return null;

        if (!(targetView instanceof ViewGroup))
            return null;

        MediaLayout mediaLayout = null;
        try {
            Context context = targetView.getContext();
            mediaLayout = new MediaLayout(context);
            mediaLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) targetView).addView(mediaLayout);
        } catch (Exception exception) {
            return null;
        }

        return mediaLayout;
    }

    public String getBody() {
        return null;
    }

    public Double getStarRating() {
        if (nativeAd == null)
            return null;
        return (double) nativeAd.getStarRaiting();
    }

    public Object getImageUrl() {
        if (nativeAd == null)
            return null;
        return nativeAd.getImageUrl();
    }

    /**
     * Returns the metadata's link URL rather than a field of the SDK ad; null while adMeta is
     * null.
     */
    @Override
    public String getPackageName() {
        if (adMeta == null)
            return null;
        return adMeta.getLinkUrl();
    }

    public String getDescription() {
        if (nativeAd == null)
            return null;
        return nativeAd.getDescriptionText();
    }

    public String getTitle() {
        if (nativeAd == null)
            return null;
        return nativeAd.getTitle();
    }

    /**
     * Blank or missing CTA text falls back to "Go"; the result is still null when no ad is loaded.
     */
    public String getCallToAction() {
        if (nativeAd == null)
            return null;
        String cta = null;
        if (nativeAd != null)
            cta = nativeAd.getCtaText();

        if (!TextHelper.isBlank(cta)) {
            return cta;
        }

        return "Go";
    }

    /**
     * Returns null when no ad is loaded or the factory gives no holder or main view. Otherwise it
     * returns a new NativeAdView holding the main view, and each optional holder view is filled
     * only when present.
     */
    @Override
    public View createView(final Context context, NativeViewFactory holderFactory, ViewGroup parent) {
        if (nativeAd == null)
            return null;

        // A local copy keeps the whole build on one ad instance even if a later load replaces the
        // field.
        NativeAd nativeAd = this.nativeAd;
        NativeAdViews holder = holderFactory.createViews(parent);
        if (holder == null)
            return null;

        View rootView = holder.getMainView();
        if (rootView == null)
            return null;

        // Built from the parent's context, not the context argument.
        NativeAdView adView = new NativeAdView(parent.getContext());
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.addView(rootView);

        View iconView = holder.getIconView();
        if (iconView != null) {
            Object iconUrl = getIconUrl();
            loadImage(iconUrl, iconView);
        }
        TextView titleView = (TextView) holder.getTitleView();
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        TextView descView = (TextView) holder.getTextView();
        if (descView != null) {
            descView.setText(getDescription());
        }

        TextView priceView = (TextView) holder.getPriceView();
        if (priceView != null) {
            priceView.setText(getPrice());
        }

        TextView ctaView = (TextView) holder.getCallToActionView();
        if (ctaView != null) {
            ctaView.setText(getCallToAction());
        }

        TextView bodyView = (TextView) holder.getDomainView();
        if (bodyView != null) {
            bodyView.setText(getBody());
        }

        TextView advertiserView = (TextView) holder.getAdvertiserView();
        if (advertiserView != null) {
            advertiserView.setText(getAdvertiser());
        }

        View ratingBar = holder.getRatingView();
        if (ratingBar != null) {
            // The rating goes through holder.setRating rather than to the view itself; it is null
            // when no ad is loaded.
            holder.setRating(getStarRating());
        }

        View imageView = holder.getImageView();
        View mediaView = null;
        // The media slot is the holder's media view if one exists, else the image view's parent.
        // For example, with no media view and the image inside a FrameLayout, the MediaLayout is
        // added to that FrameLayout.
        if (videoEnabled && nativeAd.isVideo()) {
            View sponsoredView = holder.getMediaView();
            // Try to use available view that already in place
            if (sponsoredView != null) {
                mediaView = sponsoredView;
            } else {
                if (imageView != null) {
                    mediaView = (View) imageView.getParent();
                }
            }
            // If attachMediaLayout returns null, mediaView becomes null and the image branch below
            // runs instead; setMediaLayout then receives null.
            MediaLayout mediaLayout = attachMediaLayout(mediaView);
            mediaView = mediaLayout;
            adView.setMediaLayout(mediaLayout);
        }

        // The image is hidden up front; the applyVisibility calls below decide the final
        // visibility of the image and media views.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

        // With a MediaLayout in place, the image is never loaded.
        if (mediaView instanceof MediaLayout) {
            AdUtils.applyVisibility(mediaView, View.GONE, imageView);
        } else {
            // An image view that is not an ImageView stays hidden and unloaded.
            if (imageView instanceof ImageView) {
                Object imageUrl = getImageUrl();
                loadImage(imageUrl, imageView);
                AdUtils.applyVisibility(imageView, View.GONE, mediaView);
            }
        }

        // The ad is bound only after every child view has been filled; the viewed notification,
        // tracking and the onViewAttached hook follow in that order.
        adView.setNativeAd(nativeAd);
        AdUtils.notifyViewed(handler, listener, this);
        AdUtils.trackView(LOGGER, handler, adView, this, listener, autoPlayEnabled);
        onViewAttached(rootView);
        return adView;
    }

    /**
     * Empty hook, called with the holder's main view as the last step of createView.
     */
    public void onViewAttached(View rootView) {

    }

    /**
     * Only String sources are loaded; any other type, including null, leaves the view untouched.
     */
    public void loadImage(Object picture, View iconView) {
        if (picture instanceof String) { // it's string
            String path = picture.toString();
            ImageLoader imageLoader = ImageLoader.getInstance();
            BitmapCallback target = ViewImageHelper.createTarget(iconView);
            imageLoader.load(path, target);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback) {
        adData = AdUtils.extractData(params);
        TimeoutListener<BaseNativeAdapter> tracker = new TimeoutListener<>();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(params), this);
        AdCallback<BaseNativeAdapter> realCallback = new AdCallbackImpl<>(tracker, request, callback);
        tracker.startTimeout(this, AdUtils.getTimeoutMs(params), realCallback, LOGGER);
        this.listener = realCallback;
        autoPlayEnabled = AdUtils.isMediaAllowed(params);
        videoEnabled = AdUtils.isVideoFallback(params);
        if (!AdParser.isNetworkAvailable(context)) {
            AdUtils.notifyFailure(handler, realCallback, this, 6, AdConstants.MSG_NO_NETWORK, AdConstants.MSG_NO_NETWORK);
            return;
        }

        // Requests a single ad; the listener runs whenever the SDK responds.
        AdCel.loadNativeAd(context, 1, false, false, new AdCelNative.AdLoadListener() {
            @Override
            public void onAdLoaded(List<NativeAd> list) {
                // A null or empty list goes through onAdFailed with MSG_NOT_LOADED, so it is
                // reported with code 8 like any other failure.
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdConstants.MSG_NOT_LOADED);
                    return;
                }
                // Only the first ad is kept, overwriting any ad from an earlier load.
                nativeAd = list.get(0);
                AdUtils.notifyLoaded(handler, realCallback, NativeAdWrapper.this);
            }

            @Override
            public void onAdFailed(String s) {
                AdUtils.notifyFailure(handler, realCallback, NativeAdWrapper.this, 8, s, s);
            }
        });
        // onRequested and the timer start run only after the request has been issued.
        realCallback.onRequested(this);
        tracker.startTimer();
    }

    /**
     * Advertiser, price and body always return null, so their views receive null text.
     */
    public String getAdvertiser() {
        return null;
    }

    public Object getIconUrl() {
        if (nativeAd == null)
            return null;
        return nativeAd.getIconUrl();
    }

    public String getPrice() {
        return null;
    }
}
