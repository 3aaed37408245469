/*
 * Loads an AdMob native ad through an AdLoader and turns it into a view filled by a
 * caller-supplied factory. load() arms the timeout, records the media and video options, runs
 * coded checks, registers one listener per requested format and sends the request. The ad that
 * arrives is stored in nativeAd, and its metadata in adMeta. createView() needs a loaded ad: it
 * builds the matching SDK view, fills the factory's slots from the getters, picks video or image,
 * binds the ad and starts tracking.
 */
package com.velverex;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Map;

public class AdmobNative extends BaseNativeAdapter {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_NATIVE);
    /**
     * Holds the wrapper from the latest load(); createView() uses it for the viewed event and for
     * view tracking.
     */
    private AdCallback<BaseNativeAdapter> listenerWrapper;
    /**
     * Holds either a NativeAppInstallAd or a NativeContentAd once a format listener fires. While
     * it is null, createView() and every getter that reads it return null.
     */
    private NativeAd nativeAd;
    /**
     * Both options default to true and are overwritten from the map at the start of each load(),
     * before any check can fail.
     */
    private boolean mediaAllowed = true;
    private boolean videoFallback = true;

    /**
     * Reparses metadata from whichever ad is stored now; it is called each time a format listener
     * replaces nativeAd.
     */
    private void setAdMeta(NetworkSettings settings) {
        adMeta = AdMobHelper.parseNativeAd(nativeAd, settings);
    }

    /**
     * Adds a full-size MediaView as the last child of a container and returns it. Returns null
     * when the container is null or not a ViewGroup, or when creating or adding the view throws.
     */
    private static MediaView addMediaView(View view) {
        if (view != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            try {
                final MediaView videoView = new MediaView(view.getContext());
                videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                group.addView(videoView);
                return videoView;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public View createView(Context context, NativeViewFactory factory, ViewGroup parent) {
        // The two SDK ad types need their own view classes, so each branch repeats the same
        // filling steps using the matching setters.
        final NativeAdView adView;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(context);
            adView = appInstallAdView;
            // The factory builds its layout against the SDK view. A null result makes createView()
            // return null before any event is reported.
            NativeAdViews views = factory.createViews(appInstallAdView);
            if (views == null) {
                return null;
            }
            View iconView = views.getIconView();
            if (iconView != null) {
                // Images are fetched asynchronously by URL through loadImage(), and the slot is
                // registered with the SDK view even when the ad has no icon.
                loadImage(this.getIcon(), iconView);
                appInstallAdView.setIconView(iconView);
            }
            // The title, text, call-to-action, domain and price slots are cast to TextView, so the
            // factory must return TextViews for each of these slots it provides.
            TextView headlineView = (TextView) views.getTitleView();
            if (headlineView != null) {
                headlineView.setText(this.getHeadline());
                appInstallAdView.setHeadlineView(headlineView);
            }
            TextView bodyView = (TextView) views.getTextView();
            if (bodyView != null) {
                bodyView.setText(this.getBody());
                appInstallAdView.setBodyView(bodyView);
            }
            TextView callActionView = (TextView) views.getCallToActionView();
            if (callActionView != null) {
                callActionView.setText(this.getCallToAction());
                appInstallAdView.setCallToActionView(callActionView);
            }
            // Store and price text is set, but unlike the headline, body and call-to-action these
            // views are not registered with the SDK view.
            TextView storeView = (TextView) views.getDomainView();
            if (storeView != null) {
                storeView.setText(this.getStore());
            }
            TextView priceView = (TextView) views.getPriceView();
            if (priceView != null) {
                priceView.setText(this.getPrice());
            }

            // The rating goes to the views object rather than straight onto the rating view, so
            // setRating decides how it is shown.
            if (views.getRatingView() != null) {
                views.setRating(this.getStarRating());
            }

            // Video is used only when the fallback option is on and the ad reports video content.
            // With the fallback off, a video ad shows its first image instead, because mediaView
            // stays null.
            final boolean hasVideoContent = ad.getVideoController() != null && ad.getVideoController().hasVideoContent();
            final View imageView = views.getImageView();
            View mediaView = null;
            if (videoFallback && hasVideoContent) {
                View contentView = views.getMediaView();
                View socialView = views.getSocialContextView();

                // a given content view is used as is, otherwise a media view is added to the fallback container
                if (contentView != null) {
                    mediaView = contentView;
                } else {
                    // Without a media view from the factory, a new MediaView goes into the
                    // social-context view, or else into the image view's parent. When neither
                    // exists, addMediaView returns null.
                    View mediaParent = socialView != null ? socialView : imageView != null ? (View) imageView.getParent() : null;
                    mediaView = addMediaView(mediaParent);
                }
            }
            // The image starts hidden, so if neither branch below applies, no static image is
            // shown.
            if (imageView != null) imageView.setVisibility(View.GONE);
            // A factory media view that is not a MediaView falls through to the image branch. For
            // example, a plain View in the media slot on a video ad still shows the first image.
            if (mediaView instanceof MediaView && hasVideoContent) {
                appInstallAdView.setMediaView((MediaView) mediaView);
                AdUtils.applyVisibility(mediaView, View.GONE, imageView);
            } else if (imageView instanceof ImageView) {
                loadImage(this.getImage(), imageView);
                appInstallAdView.setImageView((ImageView) imageView);
                AdUtils.applyVisibility(imageView, View.GONE, mediaView);
            }
            // The factory's main view is added only after every slot is set, and setNativeAd runs
            // last to bind the ad to the registered views.
            appInstallAdView.addView(views.getMainView());
            appInstallAdView.setNativeAd(ad);
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            NativeContentAdView contentAdView = new NativeContentAdView(context);
            adView = contentAdView;
            NativeAdViews views = factory.createViews(contentAdView);
            if (views == null) {
                return null;
            }
            // Content ads have no icon, so the icon slot shows the logo returned by getIcon() and
            // is registered as the logo view.
            View logoView = views.getIconView();
            if (logoView != null) {
                loadImage(this.getIcon(), logoView);
                contentAdView.setLogoView(logoView);
            }
            TextView headlineView = (TextView) views.getTitleView();
            if (headlineView != null) {
                headlineView.setText(this.getHeadline());
                contentAdView.setHeadlineView(headlineView);
            }
            TextView bodyView = (TextView) views.getTextView();
            if (bodyView != null) {
                bodyView.setText(this.getBody());
                contentAdView.setBodyView(bodyView);
            }
            TextView callActionView = (TextView) views.getCallToActionView();
            if (callActionView != null) {
                callActionView.setText(this.getCallToAction());
                contentAdView.setCallToActionView(callActionView);
            }
            TextView storeView = (TextView) views.getDomainView();
            if (storeView != null) {
                storeView.setText(this.getStore());
            }
            TextView priceView = (TextView) views.getPriceView();
            if (priceView != null) {
                priceView.setText(this.getPrice());
            }
            if (views.getRatingView() != null) {
                views.setRating(this.getStarRating());
            }
            // Only content ads carry an advertiser, so this slot is filled in this branch alone.
            TextView adverView = (TextView) views.getAdvertiserView();
            if (adverView != null) {
                adverView.setText(this.getAdvertiser());
                contentAdView.setAdvertiserView(adverView);
            }
            final boolean hasVideoContent = ad.getVideoController() != null && ad.getVideoController().hasVideoContent();
            final View imageView = views.getImageView();
            View mediaView = null;
            if (videoFallback && hasVideoContent) {
                View contentView = views.getMediaView();
                View socialView = views.getSocialContextView();

                // a given content view is used as is, otherwise a media view is added to the fallback container
                if (contentView != null) {
                    mediaView = contentView;
                } else {
                    View mediaParent = socialView != null ? socialView : imageView != null ? (View) imageView.getParent() : null;
                    mediaView = addMediaView(mediaParent);
                }
            }
            if (imageView != null) imageView.setVisibility(View.GONE);
            if (mediaView instanceof MediaView && hasVideoContent) {
                contentAdView.setMediaView((MediaView) mediaView);
                AdUtils.applyVisibility(mediaView, View.GONE, imageView);
            } else if (imageView instanceof ImageView) {
                loadImage(this.getImage(), imageView);
                contentAdView.setImageView((ImageView) imageView);
                AdUtils.applyVisibility(imageView, View.GONE, mediaView);
            }
            contentAdView.addView(views.getMainView());
            contentAdView.setNativeAd(ad);
        } else {
            // With no stored ad, or an ad of any other type, createView() returns null without
            // reporting a view.
            return null;
        }

        // This is reached only after a view is fully built. The viewed event is posted before
        // tracking starts and before the onBind hook runs.
        AdUtils.notifyViewed(handler, listenerWrapper, this);
        AdUtils.trackView(log, handler, adView, this, listenerWrapper, mediaAllowed);

        onBind(adView);

        return adView;
    }

    /**
     * Empty hook that receives the finished ad view just before createView() returns; subclasses
     * can override it to adjust the view.
     */
    public void onBind(View adView) {
    }

    @Override
    public void destroy() {
        // Destroys whichever format is stored; with no ad loaded, nothing happens.
        if (nativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) nativeAd).destroy();
        }
        if (nativeAd instanceof NativeContentAd) {
            ((NativeContentAd) nativeAd).destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> map, AdCallback<BaseNativeAdapter> listener) {
        adData = AdUtils.extractData(map);

        final TimeoutListener tracker = new TimeoutListener();

        final TrackedAdRequest request = AdUtils.createRequest(AdUtils.getRequestKey(map), this);
        final AdCallback<BaseNativeAdapter> listenerWrapper = new AdCallbackImpl(tracker, request, listener);

        tracker.startTimeout(this, AdUtils.getTimeoutMs(map), listenerWrapper, log);

        this.listenerWrapper = listenerWrapper;
        // These options are read before the readiness check, so they reflect this request even
        // when it fails right away.
        mediaAllowed = AdUtils.isMediaAllowed(map);
        videoFallback = AdUtils.isVideoFallback(map);

        if (!AdUtils.isAdMobReady()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String publisherId = AdUtils.getAdUnitId(map);
        int flags = AdUtils.getFormatFlags(map);

        // When the map asks for a WebView and none is installed, the load fails with code 5, a
        // literal message and a zero SDK code.
        if (AdUtils.requiresWebView(map) && !AdMobHelper.isWebViewInstalled(context)) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 5, "webview not exist!", 0);
            return;
        }

        final NetworkSettings settings = AdUtils.getCacheSettings(map);

        // the ad unit id has to start with the configured prefix
        if (settings != null && !TextHelper.isBlank(settings.getUnitPrefix()) && publisherId != null && !publisherId.startsWith(settings.getUnitPrefix())) {
            // Unlike the banner and interstitial, this prefix check has no secondary exemption.
            AdUtils.notifyFailure(handler, listenerWrapper, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        if ((settings == null || settings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted()) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        if (settings != null && settings.isDebug() && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context))) {
            AdUtils.notifyFailure(handler, listenerWrapper, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        // The loader is tied to the unit id here, and the format listeners registered below decide
        // which ad types the request accepts.
        AdLoader.Builder builder = new AdLoader.Builder(context, publisherId);
        // Flags pick the formats. Flags 0 or FLAG_1 requests app-install ads, and FLAG_2 adds
        // content ads. So flags 0 requests app-install only, FLAG_2 alone requests content only,
        // and FLAG_1 plus FLAG_2 requests both.
        if (flags == 0 || (AdFormatFlags.FLAG_1.getCode() & flags) != 0) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    // Whichever format arrives replaces nativeAd, so adMeta and every getter
                    // follow the last loaded ad.
                    nativeAd = appInstallAd;
                    setAdMeta(settings);
                    // Both format listeners use the same cache key: the prefix, an underscore and
                    // the ad key.
                    AdUtils.cacheAd(request, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(AdmobNative.this), adMeta);
                    listenerWrapper.onLoaded(AdmobNative.this);
                }
            });
        }
        if ((AdFormatFlags.FLAG_2.getCode() & flags) != 0) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    nativeAd = contentAd;
                    setAdMeta(settings);
                    AdUtils.cacheAd(request, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(AdmobNative.this), adMeta);
                    listenerWrapper.onLoaded(AdmobNative.this);
                }
            });
        }
        // This listener handles only failures and click events. onAdLoaded stays empty because the
        // format listeners above already report loading. The options ask the SDK to return image
        // URLs, which loadImage() then fetches.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listenerWrapper.onFailed(AdmobNative.this, 1, AdMobHelper.errorCodeName(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                listenerWrapper.onOpened(AdmobNative.this);
            }

            @Override
            public void onAdLeftApplication() {
                listenerWrapper.onLeftApplication(AdmobNative.this);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                listenerWrapper.onClosed(AdmobNative.this);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build());
        final AdLoader adLoader = builder.build();

        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        final String testDevice = AdUtils.getTestDeviceId(map);
        if (!TextHelper.isBlank(testDevice)) {
            requestBuilder.addTestDevice(testDevice);
        }
        AdMobHelper.addNonPersonalizedExtras(context, requestBuilder);
        adLoader.loadAd(requestBuilder.build());
        // onRequested and the timer start follow the request, in that order.
        listenerWrapper.onRequested(this);
        tracker.startTimer();
    }

    /**
     * Acts only on a NativeAd.Image with a non-null URI, loading its URL through ImageLoader into
     * a target built from the view. Anything else, including null, leaves the view untouched.
     */
    public void loadImage(Object image, View view) {
        if (image instanceof NativeAd.Image) {
            NativeAd.Image nativeImage = (NativeAd.Image) image;
            final Uri uri = nativeImage.getUri();
            if (uri != null) {
                String url = uri.toString();
                ImageLoader.getInstance().load(url, ViewImageHelper.createTarget(view));
            }
        }
    }

    /**
     * Store, price and star rating exist only on app-install ads, so a content ad or no ad gives
     * null.
     */
    public String getStore() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return TextHelper.toText(((NativeAppInstallAd) nativeAd).getStore());
        } else if (nativeAd instanceof NativeContentAd) {
            return null;
        }
        return null;
    }

    /**
     * Advertiser exists only on content ads, so an app-install ad or no ad gives null.
     */
    public String getAdvertiser() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return null;
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd obj = (NativeContentAd) nativeAd;
            return TextHelper.toText(obj.getAdvertiser());
        }
        return null;
    }

    public Double getStarRating() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return ((NativeAppInstallAd) nativeAd).getStarRating();
        } else if (nativeAd instanceof NativeContentAd) {
            return null;
        }
        return null;
    }

    public String getPrice() {
        if (nativeAd instanceof NativeAppInstallAd) {
            return TextHelper.toText(((NativeAppInstallAd) nativeAd).getPrice());
        } else if (nativeAd instanceof NativeContentAd) {
            return null;
        }
        return null;
    }

    /**
     * Returns the first entry of the stored ad's image list via AdMobHelper.getImageAt, or null
     * when no ad is stored.
     */
    public Object getImage() {
        List<NativeAd.Image> obj;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            obj = ad.getImages();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            obj = ad.getImages();
        } else {
            return null;
        }
        return AdMobHelper.getImageAt(obj, 0);
    }

    /**
     * An app-install ad supplies its icon and a content ad its logo, and both are returned as the
     * same icon value.
     */
    public Object getIcon() {
        Object obj;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            obj = ad.getIcon();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            obj = ad.getLogo();
        } else {
            return null;
        }
        return obj;
    }

    @Override
    public String getPackageName() {
        // Null until a format listener has parsed adMeta.
        if (adMeta != null) {
            return adMeta.getData();
        }
        return null;
    }

    /**
     * Body, headline and call-to-action exist on both formats, so these getters differ only in the
     * cast, and each converts the text with TextHelper.toText.
     */
    public String getBody() {
        CharSequence obj;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            obj = ad.getBody();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            obj = ad.getBody();
        } else {
            return null;
        }
        return TextHelper.toText(obj);
    }

    public String getHeadline() {
        CharSequence obj;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            obj = ad.getHeadline();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            obj = ad.getHeadline();
        } else {
            return null;
        }
        return TextHelper.toText(obj);
    }

    public String getCallToAction() {
        CharSequence obj;
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
            obj = ad.getCallToAction();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd ad = (NativeContentAd) nativeAd;
            obj = ad.getCallToAction();
        } else {
            return null;
        }
        return TextHelper.toText(obj);
    }

}
