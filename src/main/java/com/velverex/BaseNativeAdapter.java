/*
 * Abstract base for native adapters, parallel to BannerAdapter. loadAd forwards to the subclass's
 * load, and createView renders the loaded ad. The package, advertiser and ad type getters default
 * to null, so only adapters whose network supplies those values override them. getData and
 * getMetadata return the protected fields that subclasses fill.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Base of the native adapters: the waterfall's loadAd runs the adapter's load, and createView
 * fills the views the factory gives with the loaded ad.
 */
public abstract class BaseNativeAdapter implements AdHolder<BaseNativeAdapter> {
    protected AdData adData;
    protected AdMetadata adMeta;
    /**
     * Defaults to mainHandler from AdHolder, as in the banner base.
     */
    protected Handler handler = mainHandler;

    @Override
    public void loadAd(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback) {
        load(context, params, callback);
    }

    public abstract void load(Context context, Map<String, Object> params, AdCallback<BaseNativeAdapter> callback);

    /**
     * Returns the ad's view for parent, or null when nothing loaded.
     */
    public abstract View createView(Context context, NativeViewFactory factory, ViewGroup parent);

    /**
     * Package or link the ad leads to, when the network tells it.
     */
    public String getPackageName() {
        return null;
    }

    public void release() {
    }

    /**
     * Advertiser and ad type, when the network tells them.
     */
    public String getAdvertiser() {
        return null;
    }

    /**
     * Returns null unless overridden, like the other network-supplied getters.
     */
    public String getAdType() {
        return null;
    }

    @Override
    public AdData getData() {
        return adData;
    }

    @Override
    public AdMetadata getMetadata() {
        return adMeta;
    }
}
