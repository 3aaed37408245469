/*
 * Abstract base for full-screen ads that stores request data and metadata and routes
 * AdHolder.loadAd into the abstract three-argument load. show(Context) delegates to show(), and
 * show, resume, pause, release and the one-argument load default to no-ops for subclasses to
 * override.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public abstract class BaseAd implements AdHolder<BaseAd> {
    protected AdData adData;
    protected AdMetadata adMeta;
    /**
     * Subclasses pass this handler to the AdUtils notify calls; it starts as mainHandler.
     */
    protected Handler handler = mainHandler;
    public abstract void initialize(Context context);

    @Override
    public AdData getData() {
        return adData;
    }

    public abstract void destroy();

    /**
     * Shows the loaded ad; adapters override this or show().
     */
    public void show(Context context) {
        show();
    }

    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void release() {
    }

    @Override
    public void loadAd(Context context, Map<String, Object> params, AdCallback<BaseAd> callback) {
        load(context, params, callback);
    }

    public abstract void load(Context context, Map<String, Object> params, AdCallback<BaseAd> callback);

    @Override
    public AdMetadata getMetadata() {
        return adMeta;
    }

    public void load(Context context) {
    }
}
