/*
 * Abstract base for banner adapters. loadAd forwards straight to the subclass's load, getData and
 * getMetadata return the protected fields that subclasses fill, and pause, resume and release do
 * nothing unless overridden.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.Map;

/**
 * Base of the banner adapters: the waterfall's loadAd runs the adapter's load, and getView gives
 * the loaded banner.
 */
public abstract class BannerAdapter implements AdHolder<BannerAdapter> {
    protected AdData adData;
    protected AdMetadata adMeta;
    /**
     * Defaults to mainHandler, which is inherited from AdHolder.
     */
    protected Handler handler = mainHandler;

    @Override
    public void loadAd(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback) {
        load(context, params, callback);
    }

    public abstract void load(Context context, Map<String, Object> params, AdCallback<BannerAdapter> callback);

    public abstract View getView();

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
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
