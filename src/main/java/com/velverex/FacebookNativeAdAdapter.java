/*
 * Wraps a Facebook NativeAd for the mediation layer, either loading one itself in load() or
 * adopting an already loaded ad through the protected constructor. Both paths run readConfig for
 * the icon, media and clickable-view settings, and both build adMeta from the ad via createAdData.
 * createView fills the views a NativeViewFactory supplies with the ad's assets and picks a
 * MediaView or a plain cover image. It then registers the root view with the SDK for clicks and
 * impressions, and applies optional call-to-action sizing, ellipsizing and scaling taken from
 * adData. The getters that read nativeAd return null while no ad is held.
 */
package com.velverex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacebookNativeAdAdapter extends BaseNativeAdapter
{
    private final static Logger logTag = LoggerFactory.getLogger(AdConstants.FACEBOOK_NATIVE_TAG);
    /**
     * Filled from isMediaAllowed; its only use is as the last argument to trackView in createView.
     */
    private boolean iconEnabled = true;
    /**
     * Filled from isVideoFallback; when false, createView never picks a MediaView and can only
     * show the cover image.
     */
    private boolean mediaViewEnabled = true;
    /**
     * Null means no filter: every supplied view is treated as clickable and the whole root view is
     * registered.
     */
    private String[] allowedViews = null;
    private NativeAd nativeAd;
    /**
     * Set only by load(); the wrapping constructor leaves it null, and createView passes it on as
     * it is.
     */
    private AdCallback<BaseNativeAdapter> callback;
    private Context appContext;

    public FacebookNativeAdAdapter() { }

    /**
     * Wraps an ad that is already loaded, so adMeta can be built at once. A null or unloaded ad
     * throws IllegalArgumentException.
     */
    protected FacebookNativeAdAdapter(Map<String, Object> configData, NativeAd nativeAd)
    {
        if (nativeAd == null || !nativeAd.isAdLoaded())
        {
            throw new IllegalArgumentException(AdConstants.MSG_NOT_LOADED);
        }

        adData = AdUtils.extractData(configData);
        final NetworkSettings cacheSettings = AdUtils.getCacheSettings(configData);

        // readConfig must run, and nativeAd must be assigned, before createAdData, because
        // createAdData parses the nativeAd field.
        readConfig(configData);

        this.nativeAd = nativeAd;

        createAdData(cacheSettings);
    }

    private void createAdData(NetworkSettings cacheSettings)
    {
        adMeta = AdParser.parseNativeAd(nativeAd, cacheSettings);
    }

    private void readConfig(Map<String, Object> configData)
    {
        iconEnabled = AdUtils.isMediaAllowed(configData);
        mediaViewEnabled = AdUtils.isVideoFallback(configData);

        // 如果allowedViews参数未定义，多数逻辑按照默认值填充
        String viewParam = AdUtils.getClickableViews(configData);
        // Example: "icon|title" is split on the pipe into two names handed to trimNames; a null or
        // empty parameter leaves the filter null.
        allowedViews = (viewParam == null || viewParam.isEmpty()) ? null : AdUtils.trimNames(viewParam.split("\\|"));
    }

    /**
     * Gives true when there is no filter, when viewId is listed itself, when the group key is
     * listed and viewId belongs to VIEW_GROUP_MEMBERS, or when VIEW_ALL is listed. Example: a
     * filter holding only the group key allows VIEW_TITLE only if VIEW_TITLE is one of the group
     * members.
     */
    private static boolean isViewAllowed(String[] allowedViews, String viewId)
    {
        if (allowedViews == null) { return true; }

        if (CollectionUtils.indexOf(allowedViews, viewId) >= 0)
        {
            return true;
        }

        if (CollectionUtils.indexOf(allowedViews, AdConstants.VIEW_GROUP_KEY) >= 0 &&
            AdConstants.VIEW_GROUP_MEMBERS.contains(viewId))
        {
            return true;
        }

        if (CollectionUtils.indexOf(allowedViews, AdConstants.VIEW_ALL) >= 0)
        {
            return true;
        }

        return false;
    }

    public String getCallToAction()
    {
        return (nativeAd != null ? nativeAd.getAdCallToAction(): null);
    }

    public String getBody()
    {
        return null;
    }

    public Double getStarRating()
    {
        // Null when there is no ad or the ad has no star rating; otherwise the rating's value.
        return (nativeAd != null && nativeAd.getAdStarRating() != null ? nativeAd.getAdStarRating().getValue() : null);
    }

    public String getSocialContext()
    {
        return (nativeAd != null ? nativeAd.getAdSocialContext() : null);
    }

    public String getAdLabel()
    {
        return null;
    }

    public Object getCoverImage()
    {
        return (nativeAd != null ? nativeAd.getAdCoverImage() : null);
    }

    public Object getIcon()
    {
        return (nativeAd != null ? nativeAd.getAdIcon() : null);
    }

    public String getSubtitle()
    {
        return (nativeAd != null ? nativeAd.getAdSubtitle() : null);
    }

    public String getTitle()
    {
        return (nativeAd != null ? nativeAd.getAdTitle() : null);
    }

    @Override
    public String getPackageName()
    {
        // Read from adMeta, not from the ad, so it is null until createAdData has run.
        return (adMeta != null ? adMeta.getLinkUrl() : null);
    }

    @Override
    public View createView(Context context, NativeViewFactory viewFactory, ViewGroup viewParent)
    {
        // Returns null, registering nothing, when no ad is held, when the factory gives no views,
        // or when there is no main view.
        if (nativeAd == null) { return null; }

        final NativeAd nativeAd = this.nativeAd;

        NativeAdViews views = viewFactory.createViews(viewParent);
        if (views == null) { return null; }

        View rendererView = views.getMainView();
        if (rendererView == null) { return null; }

        // Collects each filled view that passes isViewAllowed; it is used only when the filter is
        // set and lacks VIEW_ALL.
        List<View> clickables = new ArrayList<>();

        // 创建广告视图
        View iconView = views.getIconView();
        // Each slot below is optional: a missing view is skipped, while a present one is filled
        // and then added to clickables if allowed.
        if (iconView != null)
        {
            loadImage(getIcon(), iconView);

            if (isViewAllowed(allowedViews, AdConstants.VIEW_ICON))
            {
                clickables.add(iconView);
            }
        }

        // The factory must return TextViews for this and the other text slots, since they are cast
        // without a check.
        TextView titleView = (TextView)views.getTitleView();
        if (titleView != null)
        {
            titleView.setText(getTitle());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_TITLE))
            {
                clickables.add(titleView);
            }
        }

        TextView subtitleView = (TextView)views.getDomainView();
        if (subtitleView != null)
        {
            subtitleView.setText(getSubtitle());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_SUBTITLE))
            {
                clickables.add(subtitleView);
            }
        }

        TextView priceView = (TextView)views.getSocialContextView();
        if (priceView != null)
        {
            priceView.setText(getSocialContext());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_SOCIAL_CONTEXT))
            {
                clickables.add(priceView);
            }
        }

        TextView ctaView = (TextView)views.getCallToActionView();
        if (ctaView != null)
        {
            ctaView.setText(getCallToAction());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_CALL_TO_ACTION))
            {
                clickables.add(ctaView);
            }
        }

        TextView bodyView = (TextView)views.getTextView();
        if (bodyView != null)
        {
            bodyView.setText(getBody());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_BODY))
            {
                clickables.add(bodyView);
            }
        }

        TextView labelView = (TextView)views.getSponsoredView();
        if (labelView != null)
        {
            labelView.setText(getAdLabel());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_LABEL))
            {
                clickables.add(labelView);
            }
        }

        View ratingView = views.getRatingView();
        if (ratingView != null)
        {
            // The value goes through views.setRating, not to ratingView directly, and may be null.
            views.setRating(getStarRating());

            if (isViewAllowed(allowedViews, AdConstants.VIEW_RATING))
            {
                clickables.add(ratingView);
            }
        }

        ViewGroup adChoicesContainer = views.getAdChoicesContainer();
        if (adChoicesContainer != null)
        {
            // A new AdChoicesView is added to the container on every createView call.
            adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true));

            if (isViewAllowed(allowedViews, AdConstants.VIEW_AD_CHOICES))
            {
                clickables.add(adChoicesContainer);
            }
        }

        View coverView = views.getImageView();
        View mediaView;

        // If the factory has no media view, one is created inside the social context view, or
        // failing that inside the cover view's parent; createMediaView gives null unless that
        // parent is a ViewGroup.
        if (mediaViewEnabled)
        {
            mediaView = views.getMediaView();

            View coverParent = views.getSocialContextView();
            if (mediaView == null)
            {
                if (coverParent == null)
                {
                    if (coverView != null)
                    {
                        coverParent = (View)coverView.getParent();
                    }
                }

                mediaView = createMediaView(coverParent);
            }
        }
        else
        {
            mediaView = null;
        }

        if (coverView != null)
        {
            // The cover is hidden first; the branch below decides, through applyVisibility, which
            // of cover and media shows.
            coverView.setVisibility(View.GONE);
        }

        // A MediaView wins; the cover image is loaded only when there is none and the cover is an
        // ImageView. With neither, no media view is made clickable.
        if (mediaView instanceof MediaView)
        {
            ((MediaView)mediaView).setNativeAd(nativeAd);
            AdUtils.applyVisibility(mediaView, View.GONE, coverView);

            if (isViewAllowed(allowedViews, AdConstants.VIEW_MEDIA))
            {
                clickables.add(mediaView);
            }
        }
        else if (coverView instanceof ImageView)
        {
            loadImage(getCoverImage(), coverView);
            AdUtils.applyVisibility(coverView, View.GONE, mediaView);

            if (isViewAllowed(allowedViews, AdConstants.VIEW_COVER))
            {
                clickables.add(coverView);
            }
        }

        // Viewed is reported and tracking is set up before the root is registered with the SDK.
        AdUtils.notifyViewed(handler, callback, this);
        AdUtils.trackView(logTag, handler, rendererView, this, callback, iconEnabled);

        // Facebook事件绑定
        if (allowedViews == null || CollectionUtils.indexOf(allowedViews, AdConstants.VIEW_ALL) >= 0)
        {
            // With no filter, or with VIEW_ALL listed, the whole root is registered; otherwise
            // only clickables are, falling back to the root when that list is empty.
            registerView(rendererView);
        }
        else
        {
            registerViewWithClickables(rendererView, clickables);
        }

        // 配置按钮尺寸
        if (ctaView != null)
        {
            TextView view = ctaView;

            // 渲染尺寸
            final int w = AdUtils.parseDimension(appContext, (adData != null ? adData.getCtaWidth() : null));
            final int h = AdUtils.parseDimension(appContext, (adData != null ? adData.getCtaHeight() : null));

            ViewGroup.LayoutParams params = view.getLayoutParams();

            // Values of -2 and above are applied, which covers WRAP_CONTENT (-2), MATCH_PARENT
            // (-1) and pixel sizes; lower values leave the size unchanged.
            if (params != null && (w >= -2 || h >= -2))
            {
                if (w >= - 2) { params.width = w; }
                if (h >= -2) { params.height = h; }
                view.setLayoutParams(params);
            }

            // Ellipsize配置
            TextUtils.TruncateAt ea = AdParser.parseEllipsize(adData.getCtaEllipsize());
            // A null result leaves the view's current ellipsize untouched.
            if (ea != null)
            {
                view.setEllipsize(ea);
            }

            if (ea == TextUtils.TruncateAt.MARQUEE)
            {
                if (adData.hasCtaMarqueeLimit()) { view.setMarqueeRepeatLimit(adData.getCtaMarqueeLimit()); }
                // A marquee only scrolls on a single-line TextView that is selected, hence both
                // calls.
                view.setSingleLine(true);
                view.setSelected(true);
            }

            // 配置TextView大小
            double fw = adData.hasCtaWidthFactor() ? adData.getCtaWidthFactor() : 1.0d;
            // Factors default to 1.0, meaning no change; only a positive factor other than 1.0
            // rescales the measured size. Example: a measured width of 201 with factor 1.5 gives
            // (int)301.5 = 301.
            double fh = adData.hasCtaHeightFactor() ? adData.getCtaHeightFactor() : 1.0d;
            if ((params != null && fw > 0 && fw != 1.0d) || (fh > 0 && fh != 1.0d))
            {
                // Any exception while measuring or resizing is swallowed, leaving the sizes set
                // above.
                try
                {
                    // measure(0, 0) passes an UNSPECIFIED spec, so the measured sizes are the
                    // content's natural sizes.
                    rendererView.measure(0, 0);

                    int oldw = view.getMeasuredWidth();
                    int oldh = view.getMeasuredHeight();

                    if (oldw > 0 && fw > 0 && fw != 1.0d)
                    {
                        params.width = (int)(oldw * fw);
                    }

                    if (oldh > 0 && fh > 0 && fh != 1.0d)
                    {
                        params.height = (int)(oldh * fh);
                    }

                    view.setLayoutParams(params);
                }
                catch (Exception ex)
                {
                }
            }

            // 作TextView缩放
            if (adData.hasCtaScaleX()) { view.setScaleX((float)adData.getCtaScaleX()); }
            // Scale is applied last on both axes and does not change the layout size.
            if (adData.hasCtaScaleY()) { view.setScaleY((float)adData.getCtaScaleY()); }
        }

        return rendererView;
    }

    @Override
    public void destroy()
    {
        if (nativeAd != null) { nativeAd.destroy(); }
    }

    /**
     * Returns null for a null or non-ViewGroup parent, or if construction throws; otherwise it
     * adds a MediaView filling the parent as the parent's last child.
     */
    private static MediaView createMediaView(View coverView)
    {
        if (coverView == null) { return null; }
        if (!(coverView instanceof ViewGroup)) { return null; }

        try
        {
            MediaView mediaView = new MediaView(coverView.getContext());
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup)coverView).addView(mediaView);

            return mediaView;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    @Override
    public void load(Context context, final Map<String, Object> configData, AdCallback<BaseNativeAdapter> cb)
    {
        // The application context is kept for the dimension parsing in createView.
        appContext = context.getApplicationContext();

        adData = AdUtils.extractData(configData);
        TimeoutListener<BaseNativeAdapter> timeoutListener = new TimeoutListener<>();
        final TrackedAdRequest adRequest = AdUtils.createRequest(AdUtils.getRequestKey(configData), this);
        final AdCallbackImpl<BaseNativeAdapter> adCallback = new AdCallbackImpl<>(timeoutListener, adRequest, cb);
        timeoutListener.startTimeout(this, AdUtils.getTimeoutMs(configData), adCallback, logTag);

        callback = adCallback;

        // readConfig runs before the gate checks, so the view filters are set even when the load
        // fails early.
        readConfig(configData);

        if (AdUtils.isNetworkRequired(configData) && !AdParser.isNetworkAvailable(context))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 9, AdConstants.MSG_NO_NETWORK, AdConstants.MSG_NO_NETWORK);
            return;
        }

        if (!AdUtils.isFacebookEnabled())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 6, AdConstants.MSG_NOT_INITIALIZED, AdConstants.MSG_NOT_INITIALIZED);
            return;
        }

        final String placementId = AdUtils.getAdUnitId(configData);
        final NetworkSettings cacheSettings = AdUtils.getCacheSettings(configData);

        if (cacheSettings != null && !TextHelper.isBlank(cacheSettings.getPlacementPrefix()) &&
            placementId != null && !placementId.startsWith(cacheSettings.getPlacementPrefix()))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 2, AdConstants.MSG_LABEL_MISMATCH, AdConstants.MSG_LABEL_MISMATCH);
            return;
        }

        if ((cacheSettings == null || cacheSettings.isEnvironmentCheckEnabled()) && AppUtils.isRestricted())
        {
            AdUtils.notifyFailure(handler, adCallback, this, 13, AdConstants.MSG_NOT_ENABLED, AdConstants.MSG_NOT_ENABLED);
            return;
        }

        if ((cacheSettings == null || cacheSettings.isSourceCheckEnabled()) && !AdConstants.REQUIRED_REGION.equals(AppUtils.getRegion(context)))
        {
            AdUtils.notifyFailure(handler, adCallback, this, 14, AdConstants.MSG_NOT_ALLOWED, AdConstants.MSG_NOT_ALLOWED);
            return;
        }

        // An ad adopted by the constructor is reused, and its listener is replaced with this one.
        NativeAd ad = nativeAd != null ? nativeAd : new NativeAd(context, placementId);

        ad.setAdListener(new AdListener() {
            @Override public void onError(Ad ad, AdError adError)
            {
                adCallback.onFailed(FacebookNativeAdAdapter.this, 1, adError.getErrorMessage(), adError);
            }

            @Override public void onAdLoaded(Ad ad)
            {
                // adMeta is rebuilt and cached before onLoaded reaches the caller.
                createAdData(cacheSettings);
                AdUtils.cacheAd(adRequest, AdConstants.CACHE_KEY_PREFIX + "_" + AdUtils.getAdKey(FacebookNativeAdAdapter.this), adMeta);
                adCallback.onLoaded(FacebookNativeAdAdapter.this);
            }

            @Override public void onAdClicked(Ad ad)
            {
                adCallback.onClicked(FacebookNativeAdAdapter.this);
            }

            @Override public void onLoggingImpression(Ad ad)
            {
                adCallback.onImpression(FacebookNativeAdAdapter.this);
            }
        });

        // For an adopted ad nothing more happens: there is no loadAd, no onLoadStarted and no
        // timer, only the event forwarding above.
        if (nativeAd != null) { return; }

        ad.loadAd();

        adCallback.onLoadStarted(this);
        timeoutListener.startTimer();

        this.nativeAd = ad;
    }

    public void registerView(View view)
    {
        if (nativeAd != null) { nativeAd.registerViewForInteraction(view); }
    }

    public void registerViewWithClickables(View rendererView, List<View> clickables)
    {
        if (nativeAd == null) { return; }

        // Null or empty clickables fall back to registering the whole view.
        if (clickables != null && clickables.size() > 0)
        {
            nativeAd.registerViewForInteraction(rendererView, clickables);
        }
        else
        {
            nativeAd.registerViewForInteraction(rendererView);
        }
    }

    public void loadImage(Object image, View view)
    {
        // Only NativeAd.Image values are loaded, by URL into a target built for the view; anything
        // else, null included, is ignored.
        if (image instanceof NativeAd.Image)
        {
            String url = ((NativeAd.Image)image).getUrl();

            ImageLoader.getInstance().load(url, ViewImageHelper.createTarget(view));
        }
    }
}
