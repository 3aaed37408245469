/*
 * Loads a Mobfox banner and exposes it as the banner view. load reports failures through a
 * timeout-wrapped callback and needs a Mobfox inventory hash from the cached network settings. It
 * sizes the banner with BannerSizeParser and hands it to view tracking. pause and resume forward
 * to the stored banner and skip a null one.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;

import java.util.Map;

public class MobfoxBannerAdapter extends BannerAdapter {
    private static final Logger tag = LoggerFactory.getLogger(AdConstants.MOBFOX_BANNER_TAG);

    /**
     * Also the view that getView returns; null until load passes its checks.
     */
    private Banner banner;

    @Override
    public void pause() {
        if (banner != null) {
            banner.onPause();
        }
    }

    /**
     * destroy does nothing, even when a banner is stored.
     */
    @Override
    public void destroy() {
        //no op
    }

    @Override
    public void load(Context context, Map<String, Object> extra, AdCallback<BannerAdapter> cb) {
        adData = AdUtils.extractData(extra);
        TimeoutListener timer = new TimeoutListener();
        TrackedAdRequest request = AdUtils.createRequest(AdUtils.getKey(extra), this);
        AdCallback<BannerAdapter> callback = new AdCallbackImpl<>(timer, request, cb);
        // The timeout comes first, so the code 6 failure below is timed too.
        timer.startTimeout(this, AdUtils.getTimeoutMs(extra), callback, tag);
        if (!AdUtils.isMobfoxReady()) {
            AdUtils.notifyFailure(handler, callback, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        // Missing settings or an empty inventory hash give error 2
        // before any Banner is created.
        NetworkSettings settings = AdUtils.getCacheSettings(extra);
        String hash = null;
        if (settings != null) {
            hash = settings.getMobfoxInventoryHash();
        }
        String placementId = AdUtils.getAdUnitId(extra);
        String size = AdUtils.getSizeName(extra);
        // The size goes through BannerSizeParser, which falls back to 320 by 50.
        Point point = BannerSizeParser.parseSize(size);
        if (TextUtils.isEmpty(hash)) {
            AdUtils.notifyFailure(handler, callback, this, 2, AdConstants.ERROR_MISSING_INVENTORY, AdConstants.ERROR_MISSING_INVENTORY);
            return;
        }
        Banner.setLoc(true);
        Banner banner = new Banner(context, point.x, point.y);
        // Success is reported from adLoaded; adSuccess does nothing.
        banner.setListener(new BannerListener() {
            @Override
            public void adSuccess(BannerAdView bannerAdView) {
                //no op
            }

            @Override
            public void adFailed(BannerAdView bannerAdView, String error, String message) {
                // Every failure is reported with code 3 and the listener's message.
                AdUtils.notifyFailure(handler, callback, MobfoxBannerAdapter.this, 3, message, null);
            }

            @Override
            public void adLoaded(BannerAdView bannerAdView) {
                AdUtils.notifyLoaded(handler, callback, MobfoxBannerAdapter.this);
            }
        });
        banner.setInventoryHash(hash);
        banner.load();
        callback.onLoadRequested(this);
        timer.startTimer();
        // View tracking is enabled by isMediaAllowed and uses the banner view itself.
        AdUtils.trackView(tag, handler, banner, this, callback, AdUtils.isMediaAllowed(extra));
        // Stored after setup, so early returns keep the previous banner.
        this.banner = banner;
    }

    @Override
    public void resume() {
        if (banner != null) {
            banner.onResume();
        }
    }

    @Override
    public View getView() {
        return banner;
    }
}
