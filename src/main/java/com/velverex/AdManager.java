package com.velverex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the screens: loads the ad of a placement through its waterfall, shows it in the
 * request's container, and keeps an ad loaded without a container pending for a later request of
 * the same placement.
 */
public class AdManager {

    private static final Logger3 log = LoggerFactory.getLogger(AdManager.class);
    private static AdManager instance;

    final Context context;
    final ExpiringListenerRegistry<String> pending = new ExpiringListenerRegistry<String>();
    final Map<String, Map<String, Object>> placements = new HashMap<String, Map<String, Object>>();
    WeakReference<Activity> currentActivity;

    private AdManager(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets the waterfall parameters of a placement, as AdUtils2.parsePlacement reads them from
     * the config.
     */
    public void setPlacement(String key, Map<String, Object> params) {
        placements.put(key, params);
    }

    /**
     * True while an ad loaded for key waits unshown and has not expired.
     */
    public boolean hasPending(String key) {
        return pending.countFor(key) > 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * A pending ad of the placement is used first unless the request skips the cache. Otherwise
     * the waterfall loads one: it is shown in the request's container, or kept pending when the
     * request has none and is cacheable. The listener hears loaded or failed.
     */
    public void load(final Context context, final AdRequest2 request, final AdListener2 listener) {
        if (context instanceof Activity) {
            currentActivity = new WeakReference<Activity>((Activity) context);
        }
        final String key = request.getPlacement();
        final ExpiringListenerRegistry.Entry entry = request.skipCache ? null : pending.getFirstEntry(key);
        if (entry != null) {
            pending.removeListener(entry.listener, false);
            showAd(context, unwrapAd(entry.listener), request);
            if (listener != null) {
                listener.onLoaded(entry.listener);
            }
            return;
        }
        final Map<String, Object> params = AdUtils2.createParams(key, placements.get(key), request);
        final WaterfallLoader loader = new WaterfallLoader();
        final AdCallbackImpl<WaterfallLoader> callback = new AdCallbackImpl<WaterfallLoader>(null, null, listener);
        callback.setListener(new AdListener2<WaterfallLoader>() {
            @Override
            public void onLoaded(WaterfallLoader unit) {
                if (request.getContainer() != null) {
                    showAd(context, unwrapAd(unit), request);
                } else if (request.cacheable) {
                    pending.addListener(key, unit, callback, AdUtils2.getPendingMs(params));
                }
            }

            @Override
            public void onFailed(WaterfallLoader unit, int code, String message, Object extra) {
                log.debug("placement " + key + " failed: " + code + " " + message);
            }
        });
        loader.loadAd(context, params, callback);
    }

    /**
     * Shows a loaded ad: a banner or native view goes into the request's container, an
     * interstitial or rewarded ad is shown on screen.
     */
    public static void showAd(Context context, AdHolder holder, AdRequest2 request) {
        if (holder instanceof InterstitialAdapter) {
            ((InterstitialAdapter) holder).show();
            return;
        }
        if (holder instanceof BaseAd) {
            ((BaseAd) holder).show(context);
            return;
        }
        final ViewGroup container = request.getContainer();
        if (container == null) {
            return;
        }
        View view = null;
        if (holder instanceof BannerAdapter) {
            view = ((BannerAdapter) holder).getView();
        }
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * The winning unit of a loaded ad, or null.
     */
    public static AdHolder unwrapAd(AdUnit ad) {
        if (ad instanceof NativeCapableAdapter) {
            return ((NativeCapableAdapter) ad).getNativeView();
        }
        return null;
    }

    /**
     * What a screen asks for: the placement, where to show the ad and how to lay out a native
     * one.
     */
    public static class AdRequest2 {
        final String placement;
        ViewGroup container;
        LayoutBuilder viewBinder;
        int width;
        int height;
        boolean skipCache;
        boolean cacheable = true;
        boolean clickable = true;
        boolean animate = true;
        boolean refreshable = true;
        boolean loggingEnabled = true;

        AdRequest2(String placement) {
            this.placement = placement;
        }

        public String getPlacement() {
            return placement;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public static class Builder {
            final AdRequest2 request;

            public Builder(Context context, String placement) {
                request = new AdRequest2(placement);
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

            public AdRequest2 build() {
                return request;
            }
        }
    }

    /**
     * Receives the events an EventTracker2 logs.
     */
    public interface EventListener2 {
        void logEvent(String event, Map<String, Object> params);

        void logFailure(String adId, String error, String message);
    }

    /**
     * Keeps the resumed activity for adapters that need one to show.
     */
    class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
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
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
