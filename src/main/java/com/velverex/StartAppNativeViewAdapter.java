/*
 * Loads one StartApp native ad, keeps its details, and binds them into views supplied by the
 * factory. It sends an impression when the view attaches and sends clicks through a shared
 * listener. load checks readiness and initialization, then either reuses details already held and
 * reports loaded at once, or requests one ad and stores the first returned item. The getters read
 * those details and return null before a load. createView uses them to fill whichever optional
 * views exist. Clicks and impressions pass StartApp the application context that load stored.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.List;
import java.util.Map;

/**
 * StartApp native view adapter.
 */
public class StartAppNativeViewAdapter extends BaseNativeAdapter {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.STARTAPP_NATIVE_VIEW_TAG);

    // clickable flag read from the ad parameters
    private boolean clickable = true;
    // skip cache flag read from the ad parameters
    private boolean skipCache = true;
    /**
     * The application context from the latest load, passed to sendClick and sendImpression.
     */
    private Context context;
    /**
     * The composite callback from the latest load, used by the click listener and the impression
     * listener as well as by load itself.
     */
    private AdCallback<BaseNativeAdapter> callback;
    private StartAppNativeAd nativeAd;
    /**
     * The first ad of a successful load. While it is set, load reports loaded from it instead of
     * starting a new request.
     */
    private NativeAdDetails details;
    private final boolean trackingEnabled = false;

    /**
     * A single listener shared by every container createView builds. Clicks are ignored until both
     * nativeAd and details exist; after that each click is sent to StartApp and then reported.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (nativeAd == null || details == null) {
                return;
            }
            details.sendClick(context);
            // This reports through the callback of the latest load, which may not be the load that
            // produced details.
            callback.onClicked(StartAppNativeViewAdapter.this);
        }
    };

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BaseNativeAdapter> callback) {
        // Only the application context is kept, and it is set before any check, so the click
        // listener has a context even after a failed load.
        this.context = context.getApplicationContext();
        // parse meta data and data
        this.adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<BaseNativeAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        // start timeout timer
        timeoutTask.startTimeout(this, AdUtils.getTimeoutMs(params), compositeCallback, logger);
        // Assigned before validation, so a load that fails still replaces the callback used for
        // later clicks and impressions.
        this.callback = compositeCallback;
        // update flags
        readFlags(params);
        // check StartApp readiness
        if (!AdUtils.isStartAppReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        if (!StartAppInitializer.isInitialized()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 4, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }
        // report the ad already loaded without a new request
        if (details != null) {
            // On this path there is no onRequested report and no timer is started; only the
            // timeout started above runs.
            AdUtils.notifyLoaded(handler, compositeCallback, this);
            return;
        }
        // create native ad object
        final StartAppNativeAd nativeAd = new StartAppNativeAd(context);
        // load ad by pointed parameters
        nativeAd.loadAd(new NativeAdPreferences()
            .setAdsNumber(1)
            .setAutoBitmapDownload(false)
            .setPrimaryImageSize(4)
            .setSecondaryImageSize(2), new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                // A null or empty list counts as a failure even though the SDK reported receiving
                // an ad.
                List<NativeAdDetails> ads = nativeAd.getNativeAds();
                if (ads == null || ads.isEmpty()) {
                    // report failure
                    compositeCallback.onFailed(StartAppNativeViewAdapter.this, 1, "fail", "fail");
                    return;
                }
                // keep the first loaded ad
                details = ads.get(0);
                // report load
                compositeCallback.onLoaded(StartAppNativeViewAdapter.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // report failure
                compositeCallback.onFailed(StartAppNativeViewAdapter.this, 1, nativeAd.getErrorMessage(), nativeAd.getErrorMessage());
            }
        });
        // report request
        compositeCallback.onRequested(this);
        // start failure verification timer
        timeoutTask.startTimer();
        this.nativeAd = nativeAd;
    }

    /**
     * The clickable flag later becomes the track argument given to trackView in createView.
     */
    private void readFlags(Map<String, Object> params) {
        this.clickable = AdUtils.isMediaAllowed(params);
        this.skipCache = AdUtils.isSkipCache(params);
    }


    @Override
    public String getPackageName() {
        return (details != null) ? details.getPackacgeName() : null;
    }

    public String getTitle() {
        return (details != null) ? details.getTitle() : null;
    }

    public String getSponsoredBy() {
        return null;
    }

    public Object getMainImageUrl() {
        return (details != null) ? details.getImageUrl() : null;
    }

    public String getExtraText() {
        return null;
    }

    public String getDescription() {
        return (details != null) ? details.getDescription() : null;
    }

    /**
     * A call-to-action text from the ad data wins. Otherwise it is "Install" when isApp() equals
     * true, and "Go" for false or null. For example, an app ad with no configured text gives
     * "Install".
     */
    public String getCallToActionText() {
        if (details == null) {
            return null;
        }
        String action = (adData != null) ? adData.getCallToAction() : null;
        if (TextUtils.isEmpty(action)) {
            if (Boolean.valueOf(true).equals(details.isApp())) {
                action = "Install";
            } else {
                action = "Go";
            }
        }
        return action;
    }

    public Object getSecondaryImageUrl() {
        return (details != null) ? details.getSecondaryImageUrl() : null;
    }

    public Double getRating() {
        return (details != null) ? (double) details.getRating() : null;
    }

    /**
     * Returns null when no ad is loaded, the factory gives no views,
     * or there is no main view. Each optional view is filled only when the factory provides it.
     */
    @Override
    public View createView(Context context, NativeViewFactory viewFactory, ViewGroup parent) {
        if (details == null) {
            return null;
        }
        NativeAdDetails ad = details;
        NativeAdViews views = viewFactory.createViews(parent);
        if (views == null) {
            return null;
        }
        View container = views.getMainView();
        if (container == null) {
            return null;
        }
        // bind views
        View overlay = views.getIconView();
        // The icon slot shows the secondary image URL, and loadImage loads it only when that value
        // is a String.
        if (overlay != null) {
            loadImage(getSecondaryImageUrl(), overlay);
        }

        TextView title = (TextView) views.getTitleView();
        if (title != null) {
            title.setText(getTitle());
        }

        TextView description = (TextView) views.getTextView();
        if (description != null) {
            description.setText(getDescription());
        }

        TextView cta = (TextView) views.getCallToActionView();
        if (cta != null) {
            cta.setText(getCallToActionText());
        }

        // getSponsoredBy and getExtraText both return null, so the domain and advertiser views are
        // given empty text.
        TextView sponsor = (TextView) views.getDomainView();
        if (sponsor != null) {
            sponsor.setText(getSponsoredBy());
        }

        TextView price = (TextView) views.getAdvertiserView();
        if (price != null) {
            price.setText(getExtraText());
        }
        // The rating is set only when the factory supplies a rating view.
        if (views.getRatingView() != null) {
            views.setRating(getRating());
        }
        View provider = views.getImageView();
        // The main image goes only into an ImageView, which is then made visible. Any other view
        // type in that slot is left untouched.
        if (provider instanceof ImageView) {
           loadImage(getMainImageUrl(), provider);
            provider.setVisibility(View.VISIBLE);
        }
        // attach tracker of impression for required views
        AdUtils.trackView(logger, handler, container, this, callback, clickable, new View.OnAttachStateChangeListener() {
            // Sends an impression and reports shown each time this listener is told the container
            // attached; detaching does nothing.
            @Override
            public void onViewAttachedToWindow(View v) {
                // send impression
                details.sendImpression(StartAppNativeViewAdapter.this.context);
                // report show
                callback.onShown(StartAppNativeViewAdapter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // do nothing
            }
        });
        // Container clicks go through the shared clickListener, which needs both nativeAd and
        // details before it acts.
        bindClickListener(container);
        return container;
    }

    public void bindClickListener(View view) {
        // set click listener for loading views
        view.setOnClickListener(clickListener);
    }

    /**
     * Values that are not Strings, including null, are ignored. A String is handed to ImageLoader
     * with a target built around the given view.
     */
    public void loadImage(Object image, View container) {
        if (image instanceof String) {
            String icon = (String) image;
            // load url to container
            ImageLoader.getInstance().load(icon, ViewImageHelper.createTarget(container));
        }
    }
}
