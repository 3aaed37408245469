/*
 * Loads a LoopMe banner into a LoopMeBannerView sized from the extras and exposes it as the banner
 * view. load reports failures through a callback wrapped around a timeout, binds the view and
 * starts the load. It then shows the banner whenever its view is attached to a window. pause,
 * resume, destroy and getView act on the stored banner and do nothing before load has stored it.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeBannerAdapter extends BannerAdapter {

    private static final Logger tag = LoggerFactory.getLogger(AdConstants.LOOPME_BANNER_TAG);

    private LoopMeBanner banner;


    /**
     * Each lifecycle call copies the field first and skips a null banner.
     */
    @Override
    public void pause() {
        LoopMeBanner banner = this.banner;
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void destroy() {
        LoopMeBanner banner = this.banner;
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> extra, final AdCallback<BannerAdapter> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BannerAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        // The timeout starts before the readiness check, so code 6 for an unready SDK is also
        // reported through the timed callback.
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);

        if (!AdUtils.isLoopMeReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementId = AdUtils.getAdUnitId(extra);

        String size = AdUtils.getSizeName(extra);
        // When parseSize returns null, the size falls back to 320 by 50.
        Point p = AdUtils.parseSize(size);
        if (p == null) {
            p = new Point(320, 50);
        }
        LoopMeBanner instance = LoopMeBanner.getInstance(placementId, context);
        instance.setListener(new LoopMeBanner.Listener() {
            @Override
            public void onLoopMeBannerLoadSuccess(LoopMeBanner banner) {
                AdUtils.notifyLoaded(handler, callback, LoopMeBannerAdapter.this);
            }

            @Override
            public void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error) {
                // SDK error codes from 1000 to 4000 are divided by 100, so "2104" becomes 21;
                // other numbers, unparsable codes or a null error give 0.
                int code = 0;
                if (error != null) {
                    try {
                        int i = Integer.parseInt(error.getErrorCode());
                        if (i >= 1000 && i <= 4000) {
                            code = i / 100;
                        }
                    } catch (Throwable throwable) {
                        //ignore
                    }
                }
                // A null error also means a null message.
                AdUtils.notifyFailure(handler, callback, LoopMeBannerAdapter.this, code, error != null ? error.getMessage() : null, null);
            }

            @Override
            public void onLoopMeBannerShow(LoopMeBanner banner) {
            }

            @Override
            public void onLoopMeBannerHide(LoopMeBanner banner) {

            }

            @Override
            public void onLoopMeBannerVideoDidReachEnd(LoopMeBanner banner) {
                //no op
            }

            @Override
            public void onLoopMeBannerLeaveApp(LoopMeBanner banner) {
                //no op
            }

            @Override
            public void onLoopMeBannerExpired(LoopMeBanner banner) {
                //no op
            }

            @Override
            public void onLoopMeBannerClicked(LoopMeBanner banner) {
                callback.onClicked(LoopMeBannerAdapter.this);
            }
        });
        // Width and height are dp values converted to pixels for the view.
        instance.bindView(new LoopMeBannerView(context, DisplayUtil.dpToPx(p.x), DisplayUtil.dpToPx(p.y)));
        instance.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        // View tracking is enabled by isMediaAllowed, and every attach to a window calls show.
        AdUtils.trackView(tag, handler, instance.getBannerView(), this, callback, AdUtils.isMediaAllowed(extra), new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                instance.show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Stored only after setup, so an early failure return leaves the previous banner, or null,
        // in place.
        this.banner = instance;
    }

    @Override
    public void resume() {
        LoopMeBanner banner = this.banner;
        if (banner != null) {
            banner.resume();
        }
    }

    /**
     * Null until load has completed its setup.
     */
    @Override
    public View getView() {
        LoopMeBanner b = this.banner;
        return b != null ? b.getBannerView() : null;
    }
}
