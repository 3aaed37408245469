/*
 * Loads a Mobfox native ad and binds its texts and images, picked by list position, into views
 * from a NativeViewFactory. load reads the media and impression flags, requires the Mobfox
 * inventory hash, and starts a Native request. The request's ready listener stores the NativeAd
 * before reporting success. createView needs both the Native object and the NativeAd and fills
 * whichever views exist. It then reports a view, sets up tracking and registers impressions with
 * any custom event the SDK delivered. The asset getters return null until an ad is stored, or when
 * its lists are too short.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.nativeads.ImageItem;
import com.mobfox.sdk.nativeads.Native;
import com.mobfox.sdk.nativeads.NativeAd;
import com.mobfox.sdk.nativeads.NativeListener;
import com.mobfox.sdk.nativeads.NativeRequestBuilder;
import com.mobfox.sdk.nativeads.TextItem;

import java.util.List;
import java.util.Map;

public class MobfoxNativeAdapter extends BaseNativeAdapter {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.MOBFOX_NATIVE_TAG);
    /**
     * Stored at the end of load; createView returns null while it is null.
     */
    private Native nativeSdk;
    /**
     * Set only by the ready listener, so it stays null until the SDK delivers an ad.
     */
    private NativeAd nativeAd;
    private AdCallback<BaseNativeAdapter> adCallback;
    /**
     * Set from onCustomEvent; registerImpressions does nothing while it is null.
     */
    private CustomEventNative customEvent;
    private Context context;
    /**
     * Both flags default to true and are overwritten from the extras at the start of each load.
     */
    private boolean clickable = true;
    private boolean trackImpressions = true;

    public String getBrand() {
        return null;
    }


    public String getStore() {
        return null;
    }


    /**
     * Returns the text at index 0 only when there are at least two texts, so a single text gives
     * null.
     */
    public String getTitle() {
        if (nativeAd != null) {
            List<TextItem> texts = nativeAd.getTexts();
            if (texts != null && texts.size() > 1) {
                TextItem textItem = texts.get(0);
                return textItem.getText();
            }
        }
        return null;
    }

    @Override
    public View createView(Context context, NativeViewFactory viewFactory, ViewGroup container) {
        Native nativeSdk = this.nativeSdk;
        if (nativeSdk == null) {
            return null;
        }
        NativeAd nativeAd = this.nativeAd;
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
            loadImage(getIconImage(), iconView);
        }

        TextView storeView = (TextView) views.getTitleView();
        if (storeView != null) {
            storeView.setText(getTitle());
        }

        // The text view receives getDescription, which is the third text.
        TextView sponsorView = (TextView) views.getTextView();
        if (sponsorView != null) {
            sponsorView.setText(getDescription());
        }

        TextView textView = (TextView) views.getCallToActionView();
        if (textView != null) {
            textView.setText(getCallToAction());
        }
        // The domain and advertiser views get getBrand and getStore, which both return null.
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
        // The main image is applied only to an ImageView, which is then made visible.
        View bgView = views.getImageView();
        if (bgView instanceof ImageView) {
            loadImage(getMainImage(), bgView);
            bgView.setVisibility(View.VISIBLE);
        }
        AdUtils.notifyViewed(handler, adCallback, this);
        // The clickable flag, taken from isMediaAllowed, is passed as the track flag.
        AdUtils.trackView(tag, handler, view, this, adCallback, clickable);
        // Runs after tracking is set up; impressions are registered only through a custom event.
        registerImpressions(view);
        return view;
    }

    @Override
    public void destroy() {
        //no op
    }

    @Override
    public void load(Context context, Map<String, Object> extra, final AdCallback<BaseNativeAdapter> cb) {
        this.context = context;
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BaseNativeAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);
        this.adCallback = callback;
        // These flags are read before the readiness check, so they change even when load fails
        // early.
        clickable = AdUtils.isMediaAllowed(extra);
        trackImpressions = AdUtils.isImpressionTracked(extra);

        if (!AdUtils.isMobfoxReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        NetworkSettings settings = AdUtils.getCacheSettings(extra);
        String hash = null;
        if (settings != null) {
            hash = settings.getMobfoxInventoryHash();
        }
        String placementId = AdUtils.getAdUnitId(extra);
        // With no cached settings or an empty hash, code 2 is reported and no Native is created.
        if (TextUtils.isEmpty(hash)) {
            AdUtils.notifyFailure(handler, callback, this, 2, AdConstants.ERROR_MISSING_INVENTORY, AdConstants.ERROR_MISSING_INVENTORY);
            return;
        }
        Native nativeSdk = new Native(context);
        nativeSdk.setListener(new NativeListener() {
            @Override
            public void onAdClicked() {
                adCallback.onClicked(MobfoxNativeAdapter.this);
            }

            @Override
            public void onCustomEvent(CustomEventNative customEventNative, CustomEventRequest customEventRequest) {
                // Only the latest custom event is kept, and registerImpressions uses it.
                MobfoxNativeAdapter.this.customEvent = customEventNative;
            }
        });
        nativeSdk.setReadyListener(new NativeRequestBuilder.ReadyListener() {
            @Override
            public void onAdReady(Object callbackData, NativeAd nativeAd) {
                // Stored before notifyLoaded, so a view built on the loaded callback sees the ad.
                MobfoxNativeAdapter.this.nativeAd = nativeAd;
                AdUtils.notifyLoaded(handler, callback, MobfoxNativeAdapter.this);
            }

            @Override
            public void onRequestFailed(Native nat, String message) {
                // Request failures use code 3 with the SDK message.
                AdUtils.notifyFailure(handler, callback, MobfoxNativeAdapter.this, 3, message, null);
            }
        });
        nativeSdk.load(hash);
        callback.onLoadRequested(this);
        timer.startTimer();
        // Stored after the request starts, so early returns leave the previous Native in place.
        this.nativeSdk = nativeSdk;
    }


    /**
     * Acts only when the SDK delivered a custom event. Trackers fire with the context saved in
     * load, unless the extras turned impression tracking off.
     */
    public void registerImpressions(View view) {
        CustomEventNative customEvent = this.customEvent;
        if (customEvent != null) {
            customEvent.registerViewForInteraction(view);
            NativeAd nativeAd = this.nativeAd;
            if (nativeAd != null && trackImpressions) {
                nativeAd.fireTrackers(context);
            }
        }
    }

    /**
     * Only ImageItem values are loaded; null or other types leave the view unchanged.
     */
    public void loadImage(Object obj, View to) {
        if (obj instanceof ImageItem) {
            ImageLoader.getInstance().load(((ImageItem) obj).getUrl(), ViewImageHelper.createTarget(to));
        }
    }

    public Double getRating() {
        return null;
    }

    /**
     * Index 1 is returned only when there are at least three images, so with exactly two images
     * the result is null even though index 1 exists.
     */
    public Object getMainImage() {
        if (nativeAd != null) {
            List<ImageItem> images = nativeAd.getImages();
            if (images != null && images.size() > 2) {
                return images.get(1);
            }
        }
        return null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    /**
     * The icon is index 0, returned when there are at least two images.
     */
    public Object getIconImage() {
        if (nativeAd != null) {
            List<ImageItem> images = nativeAd.getImages();
            if (images != null && images.size() > 1) {
                return images.get(0);
            }
        }
        return null;
    }

    /**
     * Index 2 is returned only when there are at least four texts, the same bound as
     * getCallToAction.
     */
    public String getDescription() {
        if (nativeAd != null) {
            List<TextItem> texts = nativeAd.getTexts();
            if (texts != null && texts.size() > 3) {
                TextItem textItem = texts.get(2);
                return textItem.getText();
            }
        }
        return null;
    }

    /**
     * Text at index 3, returned only when there are at least four texts. Otherwise null.
     */
    public String getCallToAction() {
        if (nativeAd != null) {
            List<TextItem> texts = nativeAd.getTexts();
            if (texts != null && texts.size() > 3) {
                TextItem textItem = texts.get(3);
                return textItem.getText();
            }
        }
        return null;
    }

    /**
     * Index 1, returned when there are at least three texts.
     */
    public String getSponsor() {
        if (nativeAd != null) {
            List<TextItem> texts = nativeAd.getTexts();
            if (texts != null && texts.size() > 2) {
                TextItem textItem = texts.get(1);
                return textItem.getText();
            }
        }
        return null;
    }

}
