/*
 * Interstitial adapters extend this and supply load and show. The AdHolder entry point loadAd
 * passes its arguments straight to load, so whatever load reports through the callback is the
 * whole result. adData and adMeta stay null until a subclass assigns them, and the getters return
 * them unchanged. release does nothing unless a subclass overrides it.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * Base of the interstitial adapters: the waterfall's loadAd runs the adapter's load, and show
 * puts the loaded ad on screen.
 */
public abstract class InterstitialAdapter implements AdHolder<InterstitialAdapter> {
    protected AdData adData;
    protected AdMetadata adMeta;
    /**
     * mainHandler is not declared in this class, so it comes from AdHolder; every adapter starts
     * with that same shared Handler unless a subclass replaces it.
     */
    protected Handler handler = mainHandler;

    @Override
    public void loadAd(Context context, Map<String, Object> params, AdCallback<InterstitialAdapter> callback) {
        load(context, params, callback);
    }

    public abstract void load(Context context, Map<String, Object> params, AdCallback<InterstitialAdapter> callback);

    public abstract void show();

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
