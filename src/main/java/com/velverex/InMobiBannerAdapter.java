/*
 * Loads an InMobi banner sized from config and hands it out through getView. load() uses the
 * shared timeout and callback setup, then requires InMobi to be enabled, the SDK initialized
 * through InMobiSdkHelper, an Activity reachable from the context and a numeric placement id. It
 * reports the first failure and returns. Load success and failure go through the handler-based
 * notify helpers, while clicks go straight to the wrapper. destroy only drops the reference, and
 * pause and resume do nothing.
 */
package com.velverex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public class InMobiBannerAdapter extends BannerAdapter
{
    private static final Logger logTag = LoggerFactory.getLogger(AdConstants.INMOBI_BANNER_TAG);
    private InMobiBanner bannerView;

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void destroy()
    {
        bannerView = null;
    }

    public static Point parseBannerSize(String size)
    {
        Point pt = AdUtils.parseSize(size);

        // Falls back to 320 by 50 whenever parseSize yields null.
        return pt != null ? pt : new Point (320, 50);
    }

    @Override
    public void load(Context context, final Map<String, Object> confData, AdCallback<BannerAdapter> cb)
    {
        adData = AdUtils.extractData(confData);
        TimeoutListener<BannerAdapter> timeoutListener = new TimeoutListener<>();
        // The request key comes from getKey here, not from getRequestKey as in the Facebook
        // adapters.
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getKey(confData), this);
        final AdCallbackImpl<BannerAdapter> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(confData), adCallback, logTag);

        if (!AdUtils.isInMobiEnabled())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(confData);
        Point pt = parseBannerSize(AdUtils.getSizeName(confData));

        if (!InMobiSdkHelper.isInitialized())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, "Inmobi not inited!", null);
            return;
        }

        Activity activity = AdUtils.findActivity(context);
        if (activity == null)
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, "context not a activity!", null);
            return;
        }

        // parsePlacementId returns -1 when parsing fails, so any negative value, parsed or not, is
        // rejected.
        long placementIdValue = InMobiSdkHelper.parsePlacementId(placementId);
        if (placementIdValue < 0)
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, AdConstants.MSG_INVALID_PLACEMENT + ":" + placementId, null);
            return;
        }

        InMobiBanner bannerView = null;

        bannerView = new InMobiBanner(activity, placementIdValue);
        // x is used as the width and y as the height.
        bannerView.setBannerSize(pt.x, pt.y);
        bannerView.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                AdUtils.notifyLoaded(handler, adCallback, InMobiBannerAdapter.this);
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                AdUtils.notifyFailure(handler, adCallback, InMobiBannerAdapter.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdClicked(InMobiBanner ad) {
                adCallback.onClicked(InMobiBannerAdapter.this);
            }
        });

        // Stored before load(), so getView returns the banner while it is still loading.
        this.bannerView = bannerView;
        bannerView.load();
        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();

        // Tracking starts on the banner view right after the load request, using the media-allowed
        // flag from config.
        AdUtils.trackView(logTag, handler, bannerView, this, adCallback, AdUtils.isMediaAllowed(confData));
    }

    @Override
    public View getView()
    {
        return bannerView;
    }
}
