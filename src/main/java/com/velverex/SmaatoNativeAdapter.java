/*
 * Loads a single Smaato native ad and later writes its title, text and call-to-action into views
 * supplied by a NativeViewFactory. load builds a composite callback, starts the timeout, reads
 * flags, checks readiness, validates the ids, configures the NativeAd and starts the request. The
 * success listener stores the response that createView reads. createView returns null until both
 * the NativeAd and its response exist. On success it reports the view as viewed and attaches
 * tracking, using the clickable flag read during load.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smaato.soma.ErrorCode;
import com.smaato.soma.nativead.NativeAd;

import java.util.Map;

/**
 * Smaato native adapter.
 */
public class SmaatoNativeAdapter extends BaseNativeAdapter {

    private static final Logger logger = LoggerFactory.getLogger(AdConstants.SMAATO_NATIVE_TAG);

    // clickable flag read from the ad parameters
    private boolean clickable = true;
    // skip cache flag read from the ad parameters
    private boolean skipCache = true;

    /**
     * The composite callback from the latest load. createView only reaches it after nativeAd is
     * set, which happens after this field is assigned.
     */
    private AdCallback<BaseNativeAdapter> callback;
    private NativeAd nativeAd;
    /**
     * Set by the success listener. createView needs both this and nativeAd before it renders
     * anything.
     */
    private NativeAd.u.NativeAdResponse response;

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback) {
        // parse meta data and data
        this.adData = AdUtils.extractData(params);
        // prepare timeout listener and request
        final TimeoutListener timeoutTask = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(params), this);
        final AdCallback<BaseNativeAdapter> compositeCallback = new AdCallbackImpl(timeoutTask, request, callback);
        // start timeout timer
        timeoutTask.startTimeout(this, AdUtils.getTimeoutMs(params), compositeCallback, logger);
        // Assigned before the readiness checks, so even a load that fails replaces the callback
        // createView will use.
        this.callback = compositeCallback;
        // update flags
        clickable = AdUtils.isMediaAllowed(params);
        skipCache = AdUtils.isSkipCache(params);
        // check smaato readiness
        if (!AdUtils.isSmaatoReady()) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        NetworkSettings config = AdUtils.getCacheSettings(params);
        //we will use keyPrefix to store publisher id in smaato
        String publisherId = (config != null) ? config.getKeyPrefix() : null;
        //we will use ID to store ad space id
        String adSpaceId = AdUtils.getAdUnitId(params);
        //we will use size to store adDimension in smaato
        String adDimension = AdUtils.getSizeName(params);
        // Both ids are required, while an empty size falls back to MEDIUMRECTANGLE inside
        // parseAdDimension.
        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(adSpaceId)) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_INVALID_PARAMS, AdConstants.ERROR_INVALID_PARAMS);
            return;
        }
        final NativeAd nativeAd = new NativeAd(context);
        try {
            // Non-numeric ids make Long.parseLong throw, and that is reported as invalid
            // parameters before any request is made.
            nativeAd.u().q(Long.parseLong(publisherId));
            nativeAd.u().u(Long.parseLong(adSpaceId));
            nativeAd.u().q(AdSizes.parseAdDimension(adDimension));
        } catch (Exception ex) {
            // report failure
            AdUtils.notifyFailure(handler, compositeCallback, this, 2, AdConstants.ERROR_INVALID_PARAMS, AdConstants.ERROR_INVALID_PARAMS);
            return;
        }
        // load the ad
        nativeAd.q(true, true, true, true, new NativeAd.u() {
            // The response is saved before onLoaded fires, so code reacting to the load already
            // finds it available to createView.
            @Override
            public void q(NativeAdResponse smaatoNativeAd) {
                response = smaatoNativeAd;
                // report load
                compositeCallback.onLoaded(SmaatoNativeAdapter.this);
            }

            // The SDK error code and message are dropped; the failure is always reported as code 1
            // with the text "fail".
            @Override
            public void q(ErrorCode smaatoErrorCode, String message) {
                // report failure
                compositeCallback.onFailed(SmaatoNativeAdapter.this, 1, "fail", "fail");
            }
        });
        // report request
        compositeCallback.onRequested(this);
        // start failure verification timer
        timeoutTask.startTimer();
        // Assigned only after the request is started; any earlier return leaves this field as it
        // was.
        this.nativeAd = nativeAd;
    }


    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public View createView(Context context, NativeViewFactory viewFactory, ViewGroup parent) {
        // Null means nothing was rendered: either no successful load yet, or, further on, the
        // factory gave no views or no main view.
        if (nativeAd == null || response == null) {
            return null;
        }
        NativeAdViews views = viewFactory.createViews(parent);
        View container = (views != null) ? views.getMainView() : null;
        if (container == null) {
            return null;
        }
        // These casts require the factory to put TextView instances in the title, text and
        // call-to-action slots; any other View type throws ClassCastException.
        TextView title = (TextView) views.getTitleView();
        if (title != null) {
            title.setText(response.getTitle());
        }
        TextView text = (TextView) views.getTextView();
        if (text != null) {
            text.setText(response.getText());
        }
        TextView cta = (TextView) views.getCallToActionView();
        if (cta != null) {
            cta.setText(response.getCallToAction());
        }
        // report render
        AdUtils.notifyViewed(handler, callback, this);
        // The clickable flag from the latest load is passed as the final argument to trackView.
        AdUtils.trackView(logger, handler, container, this, callback, clickable);
        return container;
    }
}
