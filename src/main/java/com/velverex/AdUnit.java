/*
 * Load-and-destroy contract shared by adapters and the waterfall; results come back through
 * AdCallback, and the interface's handler field is one static main-looper handler for all of them.
 */
package com.velverex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * One loadable ad: a network adapter, or the waterfall that tries several of them.
 */
public interface AdUnit<T> {

    /**
     * Every ad event is reported on the main looper through this handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    void loadAd(Context context, Map<String, Object> params, AdCallback<T> callback);

    void destroy();
}
