package com.velverex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Cover;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.Map;

/**
 * StartApp banner adapter.
 */
public class SmaatoBannerAdapter extends BannerAdapter {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.SMAATO_BANNER_TAG);

    /**
     * Null until a load attaches a view, so getView returns null before that.
     */
    private Banner banner;

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public View getView() {
        return banner;
    }

    @Override
    public void resume() {

    }

    /**
     * The timeout starts first. Every failure before the view is attached returns early through
     * the composite callback, which wraps the timeout task.
     */
    @Override
    public void load(final Context context, Map<String, Object> params, final AdCallback<BannerAdapter> callback) {
        // parse meta data and data
        adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<BannerAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        // start timeout timer
        timeoutTask.startTimeout(this, AdUtils.getTimeoutMs(params), compositeCallback, logger);
        // check StartApp readiness
        if (!AdUtils.isStartAppReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        // get ad container from parameters
        AdManager.PlacementRequest adRequest = AdUtils.getAdRequest(params);
        // A missing request and a missing container are treated alike. Both fail with code 2
        // before anything is inflated.
        ViewGroup adContainer = (adRequest != null) ? adRequest.getContainer() : null;
        // check view container for null
        if (adContainer == null) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_NO_CONTAINER, AdConstants.ERROR_NO_CONTAINER);
            return;
        }
        AdUtils.getAdUnitId(params);
        int bannerType = AdUtils.getFormatFlags(params);
        // detect banner type for request
        View adView;
        BannerListener listener;
        // Only the medium rectangle and cover types are handled. Any other value fails with code 2
        // and nothing is added to the container. Views are inflated with the container as parent
        // but not attached, so addView below adds them once.
        if (bannerType == BannerType.MREC.getValue()) {
            // inflate medium rectangle version of the view
            Mrec banner = (Mrec) LayoutInflater.from(context).inflate(AdResourceIds.ViewIds.bodyViewId, adContainer, false);
            // create banner events listener
            listener = new BannerListener() {

                @Override
                public void onReceiveAd(View view) {
                    // report load
                    compositeCallback.onLoaded(SmaatoBannerAdapter.this);
                }

                // Failure always carries code 1 and the fixed text "fail". No detail from the view
                // is passed on.
                @Override
                public void onFailedToReceiveAd(View view) {
                    // report failure
                    compositeCallback.onFailed(SmaatoBannerAdapter.this, 1, "fail", "fail");
                }

                @Override
                public void onClick(View view) {
                    // report click
                    compositeCallback.onClicked(SmaatoBannerAdapter.this);
                }
            };
            adView = banner;
        } else if (bannerType == BannerType.COVER.getValue()) {
            // inflate cover version of the view
            Cover banner = (Cover) LayoutInflater.from(context).inflate(AdResourceIds.ViewIds.starRatingViewId, adContainer, false);
            // create banner events listener
            listener = new BannerListener() {

                // Same events as the medium rectangle listener: load, failure with code 1, and
                // click.
                @Override
                public void onReceiveAd(View view) {
                    // report load
                    compositeCallback.onLoaded(SmaatoBannerAdapter.this);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // report failure
                    compositeCallback.onFailed(SmaatoBannerAdapter.this, 1, "fail", "fail");
                }

                @Override
                public void onClick(View view) {
                    // report click
                    compositeCallback.onClicked(SmaatoBannerAdapter.this);
                }
            };
            adView = banner;
        } else {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_INVALID_BANNER_TYPE, AdConstants.ERROR_INVALID_BANNER_TYPE);
            return;
        }
        // set banner events listener
        ((Banner) adView).setBannerListener(listener);
        // attach view to the container
        adContainer.addView(adView);
        // report request
        compositeCallback.onRequested(this);
        // start failure verification timer
        timeoutTask.startTimer();
        // The clickable flag is passed to trackView as its track argument.
        boolean track = AdUtils.isMediaAllowed(params);
        AdUtils.trackView(logger, handler, adView, this, compositeCallback, track);
        // Stored last, so getView returns the banner only after it is in the container and bound.
        this.banner = (Banner) adView;
    }
}
