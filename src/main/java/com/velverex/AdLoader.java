/*
 * Creates one shared AdLoader on first use. Each load builds a PlacementRequest from the
 * application context held by AppContextHolder and passes it, with the listener, to the AdManager
 * singleton.
 */
package com.velverex;

import android.view.ViewGroup;

/**
 * Loads the ad of a placement key into a container with a layout, for screens that give no
 * request of their own.
 */
public class AdLoader {

    private static AdLoader instance;

    /**
     * synchronized, so two threads calling this first at the same time still create only one
     * instance.
     */
    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /**
     * Without a container the loaded ad is kept pending when cacheable is true.
     */
    public void load(String key, ViewGroup container, int layoutId, SimpleAdListener<AdEvent> listener, boolean cacheable) {
        // Every call reads the held context again and builds a new request, so no state carries
        // over from one load to the next.
        final AdManager.PlacementRequest request = new AdManager.PlacementRequest.Builder(AppContextHolder.getContext(), key)
                .setContainer(container)
                .setViewBinder(new LayoutBuilder(AppContextHolder.getContext()).setLayoutId(layoutId))
                .setCacheable(cacheable)
                .build();
        AdManager.getInstance(AppContextHolder.getContext()).load(AppContextHolder.getContext(), request, listener);
    }
}
