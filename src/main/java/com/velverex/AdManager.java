/*
 * Process-wide ad entry point. getInstance makes one AdManager on the application context, and
 * setPlacements fills its placement map from config. load and showRequest turn a screen's
 * PlacementRequest into parameters through AdUtils.createParams and run a WaterfallLoader. The
 * loaded unit is either shown at once by showAd, which picks a container view or a full-screen
 * show by the unit's type, or, for a cacheable request without a container, kept in the pending
 * registry for the placement's expiry time; the next request of that key takes it instead of
 * loading. ActivityTracker keeps currentActivity in step with the resumed activity and forwards
 * resume, pause and destroy to the networks that need them.
 */
package com.velverex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry point of the screens: loads the ad of a placement through its waterfall, shows it in the
 * request's container, and keeps an ad loaded without a container pending for a later request of
 * the same placement.
 */
public class AdManager {

    private static final Logger log = LoggerFactory.getLogger(AdManager.class);
    /**
     * Set once by getInstance and never cleared, so every caller shares the same placements and
     * pending ads for the life of the process.
     */
    static AdManager instance;
    /**
     * Static so AdUtils.createRequest and AdNetworks.start can read it without the instance; while
     * it is null, createRequest returns null and nothing is logged.
     */
    static EventListener eventListener;

    final Context context;
    /**
     * Ads loaded with nothing to show them in, keyed by placement key; each entry holds the unit,
     * its callback and an expiry in milliseconds taken from AdUtils.getPendingMs.
     */
    final ExpiringListenerRegistry<String> pending = new ExpiringListenerRegistry<String>();
    /**
     * Placement key to its parsed parameters; a key never set gives createParams a map holding
     * only the key and the request, so the waterfall has no entries to try.
     */
    final Map<String, Map<String, Object>> placements = new HashMap<String, Map<String, Object>>();
    /**
     * Weak so a finished activity can still be collected; written by load when its context is an
     * Activity and by ActivityTracker on each resume.
     */
    WeakReference<Activity> currentActivity;

    private AdManager(Context context) {
        this.context = context;
        // getInstance passes the application context, so this normally holds; for any other
        // context no lifecycle callbacks run and only load updates currentActivity.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        // The constructor runs once per process, so AdMob is initialized once, before any
        // placement is loaded.
        AdMobHelper.initialize(context);
    }

    /**
     * Synchronized so two first calls from different threads cannot build two managers; the
     * context of every later call is ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Takes the placements of the app's config: each key names a placement whose waterfall
     * AdUtils.parsePlacement reads.
     */
    public void setPlacements(JSONObject config) {
        final Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // Values that are not JSON objects are skipped; a key seen before is replaced, and
            // keys absent from config keep their earlier placement.
            final JSONObject placement = config.optJSONObject(key);
            if (placement != null) {
                placements.put(key, AdUtils.parsePlacement(placement));
            }
        }
    }

    /**
     * True while an ad loaded for key waits unshown and has not expired.
     */
    public boolean hasPending(String key) {
        return pending.countFor(key) > 0;
    }

    /**
     * Asks whether ads may be personalized; the answer goes with every later ad request.
     */
    public void checkConsent(Activity activity) {
        // The status is written only from a button; a dialog dismissed any other way leaves the
        // stored consent as it was.
        final ConsentInformation consent = ConsentInformation.getInstance(activity);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ad_consent_message)
                .setPositiveButton(R.string.ad_consent_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton(R.string.ad_consent_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
    }

    /**
     * Where the ad requests log their events; none are logged until it is set.
     */
    public void setEventListener(EventListener listener) {
        // The field is static, so the listener applies to every tracker built after this call;
        // AdNetworks.start hands the one current at that time to SdkInitializer.
        eventListener = listener;
    }

    public Activity getCurrentActivity() {
        // Null when no activity was recorded, after the recorded one was destroyed, or once it has
        // been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Loads the placement's ad into the request's container. Without a container the ad is only
     * loaded, and kept pending when the request is cacheable. The listener hears loaded or failed.
     */
    public void load(Context context, PlacementRequest request, SimpleAdListener listener) {
        // Having a container is what makes this a show: with a container it behaves as
        // showRequest, without one it only loads.
        load(context, request, listener, request.getContainer() != null);
    }

    /**
     * Shows the placement's ad: the pending one, else one loaded now.
     */
    public void showRequest(Context context, PlacementRequest request, SimpleAdListener listener) {
        // Forces show even without a container, which full-screen ads need; a banner or native ad
        // with no container loads but is not displayed.
        load(context, request, listener, true);
    }

    /**
     * A pending ad of the placement is used first unless the request skips the cache; it leaves
     * the pending ones only when it is shown.
     */
    void load(final Context context, final PlacementRequest request, final SimpleAdListener listener, final boolean show) {
        if (context instanceof Activity) {
            // Recorded so adapters that need an activity find one even when the lifecycle
            // callbacks were never registered.
            currentActivity = new WeakReference<Activity>((Activity) context);
        }
        final String key = request.getPlacement();
        // With skipCache the pending ads are neither used nor removed; the new load still joins
        // them when it is cacheable and not shown.
        final ExpiringListenerRegistry.Entry entry = request.skipCache ? null : pending.getFirstEntry(key);
        if (entry != null) {
            if (show) {
                // entry.listener is the unit that addListener stored below; it leaves the registry
                // only when shown, so a load without show hands the same unit to the caller and
                // keeps it for the next request.
                pending.removeListener(entry.listener, false);
                showAd(context, unwrapAd(entry.listener), request);
            }
            if (listener != null) {
                // The caller hears the cached unit at once; no network request is made on this
                // path.
                listener.onLoaded(entry.listener);
            }
            return;
        }
        // Built per call from a copy of the placement, so the key and request put into it never
        // reach the shared placement map.
        final Map<String, Object> params = AdUtils.createParams(key, placements.get(key), request);
        final WaterfallLoader loader = new WaterfallLoader();
        // The caller's listener goes to the callback; the inner listener set next decides between
        // showing and caching the result.
        final AdCallbackImpl<WaterfallLoader> callback = new AdCallbackImpl<WaterfallLoader>(null, null, listener);
        callback.setListener(new SimpleAdListener<WaterfallLoader>() {
            @Override
            public void onLoaded(WaterfallLoader unit) {
                // show was decided when load was called and is not read again from the request.
                if (show) {
                    showAd(context, unwrapAd(unit), request);
                } else if (request.cacheable) {
                    // Expiry comes from the placement's pending value, else
                    // AdConstants.DEFAULT_PENDING_MS; for example a pending value of "60000" keeps
                    // the ad for 60000 ms.
                    pending.addListener(key, unit, callback, AdUtils.getPendingMs(params));
                }
            }

            @Override
            public void onFailed(WaterfallLoader unit, int code, String message, Object extra) {
                // Only logged here; the caller's listener hears the failure through the callback.
                log.debug("placement " + key + " failed: " + code + " " + message);
            }
        });
        loader.loadAd(context, params, callback);
    }

    /**
     * Shows a loaded ad: a banner or native view goes into the request's container, an
     * interstitial or rewarded ad is shown on screen.
     */
    public static void showAd(Context context, AdHolder holder, PlacementRequest request) {
        // Full-screen types are tried before the container check so they show without one;
        // InterstitialAdapter is matched first and its show takes no context.
        if (holder instanceof InterstitialAdapter) {
            ((InterstitialAdapter) holder).show();
            return;
        }
        // These two show through the no-argument show, every other BaseAd through show(context).
        if (holder instanceof FacebookRewardedAdAdapter || holder instanceof AppnextVideoAdapter) {
            ((BaseAd) holder).show();
            return;
        }
        if (holder instanceof BaseAd) {
            ((BaseAd) holder).show(context);
            return;
        }
        // From here on the ad needs a view in the container; without one the call returns and the
        // loaded ad is left as it is.
        final ViewGroup container = request.getContainer();
        if (container == null) {
            return;
        }
        // The loader's first native ad stands in for it; with an empty list the loader itself
        // stays the holder and, unless it is one of the types below, nothing is shown.
        if (holder instanceof FacebookNativeAdsLoader && !((FacebookNativeAdsLoader) holder).getNativeAds().isEmpty()) {
            holder = ((FacebookNativeAdsLoader) holder).getNativeAds().get(0);
        }
        View view = null;
        if (holder instanceof BannerAdapter) {
            view = ((BannerAdapter) holder).getView();
        } else if (holder instanceof BaseNativeAdapter && request.viewBinder != null) {
            view = ((BaseNativeAdapter) holder).createView(context, request.viewBinder, container);
        } else if (holder instanceof AppnextBannerAdapter && request.viewBinder != null) {
            // Only the title is filled, from the adapter's first ad, so the adapter must hold at
            // least one; without a title view the binder's views are not shown.
            final NativeAdViews views = request.viewBinder.createViews(container);
            final TextView title = views != null ? (TextView) views.getTitleView() : null;
            if (title != null) {
                title.setText(((AppnextBannerAdapter) holder).getAds().get(0).getAdTitle());
                view = views.getMainView();
            }
        }
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is taken out of its old container first; addView
        // would otherwise throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears earlier ads so the container shows one ad at a time.
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Binds a native ad to the given layout, which carries the app's native ad view ids.
     */
    public static LayoutBuilder newLayoutBuilder(Context context, int layoutId) {
        // Each call names the id of one part of the native layout and returns the builder, so the
        // chain yields a LayoutBuilder ready for setViewBinder.
        return new LayoutBuilder(context)
                .layoutId(layoutId)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .iconImageId(R.id.native_ad_icon)
                .mediaViewId(R.id.native_ad_media)
                .mainImageId(R.id.native_ad_main_image)
                .callToActionId(R.id.native_ad_call_to_action)
                .adChoicesId(R.id.native_ad_choices)
                .sponsoredId(R.id.native_ad_sponsored)
                .ratingId(R.id.native_ad_rating);
    }

    /**
     * The winning unit of a loaded ad, or null.
     */
    public static AdHolder unwrapAd(AdUnit ad) {
        // A unit that is not a NativeCapableAdapter gives null, which showAd ignores: no type
        // matches and no view is made.
        if (ad instanceof NativeCapableAdapter) {
            return ((NativeCapableAdapter) ad).getLoadedAd();
        }
        return null;
    }

    /**
     * What a screen asks for: the placement, where to show the ad and how to lay out a native
     * one.
     */
    public static class PlacementRequest {
        final String placement;
        ViewGroup container;
        LayoutBuilder viewBinder;
        /**
         * width and height count only when both are above 0; AdUtils.getSizeName then turns 320
         * and 50 into "320x50".
         */
        int width;
        int height;
        /**
         * Default false, so load uses a pending ad first.
         */
        boolean skipCache;
        /**
         * When false, an ad loaded without show is not kept pending.
         */
        boolean cacheable = true;
        /**
         * Read by AdUtils.isMediaAllowed.
         */
        boolean clickable = true;
        /**
         * Read by AdUtils.isVideoFallback.
         */
        boolean animate = true;
        boolean refreshable = true;
        /**
         * When false, AdUtils.getRequestKey gives null, so no event tracker is made for the
         * request.
         */
        boolean loggingEnabled = true;

        PlacementRequest(String placement) {
            this.placement = placement;
        }

        public String getPlacement() {
            return placement;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public static class Builder {
            final PlacementRequest request;

            /**
             * The context is not kept; the builder holds the request from the start and every
             * setter writes into it.
             */
            public Builder(Context context, String placement) {
                request = new PlacementRequest(placement);
            }

            public Builder setContainer(ViewGroup container) {
                request.container = container;
                return this;
            }

            public Builder setSize(int width, int height) {
                request.width = width;
                request.height = height;
                return this;
            }

            public Builder setViewBinder(LayoutBuilder viewBinder) {
                request.viewBinder = viewBinder;
                return this;
            }

            public Builder setSkipCache(boolean skipCache) {
                request.skipCache = skipCache;
                return this;
            }

            public Builder setCacheable(boolean cacheable) {
                request.cacheable = cacheable;
                return this;
            }

            public Builder setClickable(boolean clickable) {
                request.clickable = clickable;
                return this;
            }

            public Builder setAnimate(boolean animate) {
                request.animate = animate;
                return this;
            }

            public Builder setRefreshable(boolean refreshable) {
                request.refreshable = refreshable;
                return this;
            }

            public Builder setLoggingEnabled(boolean loggingEnabled) {
                request.loggingEnabled = loggingEnabled;
                return this;
            }

            public PlacementRequest build() {
                // Returns the same object each time, so setters called after build still change a
                // request already handed out.
                return request;
            }
        }
    }

    /**
     * Receives the events an AdEventTracker logs.
     */
    public interface EventListener {
        void logEvent(String event, Map<String, Object> params);

        void logFailure(String adId, String error, String message);
    }

    /**
     * Keeps the resumed activity for adapters that need one to show.
     */
    class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Replaces whatever load recorded, so the resumed activity becomes the current one.
            currentActivity = new WeakReference<Activity>(activity);
            // Runs on every resume, so networks that need an activity start at the first resume
            // after setConfig.
            AdNetworks.start(context, activity);
            IronSourceManager.resumeSdk(activity);
            AdCelManager.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pairs with resumeSdk and onResume in onActivityResumed.
            IronSourceManager.pauseSdk(activity);
            AdCelManager.onPause(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the recorded one, so a newer resumed
            // activity is kept.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
            AdCelManager.onDestroy(activity);
        }
    }
}
