/*
 * Base for adapters that load several native ads per request. loadAd only forwards to the
 * subclass's load, and the getters return whatever adData and adMeta a subclass has set, null
 * before that.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * Base of the adapters that load several native ads at once.
 */
public abstract class NativeAdsAdapter implements AdHolder<NativeAdsAdapter> {
    protected AdData adData;
    protected AdMetadata adMeta;
    /**
     * mainHandler comes from AdHolder, since this class does not declare it.
     */
    protected Handler handler = mainHandler;

    @Override
    public void loadAd(Context context, Map<String, Object> params, AdCallback<NativeAdsAdapter> callback) {
        load(context, params, callback);
    }

    public abstract void load(Context context, Map<String, Object> params, AdCallback<NativeAdsAdapter> callback);

    @Override
    public AdData getData() {
        return adData;
    }

    @Override
    public AdMetadata getMetadata() {
        return adMeta;
    }
}
