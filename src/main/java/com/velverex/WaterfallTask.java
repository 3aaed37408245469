/*
 * One step of the fallback waterfall, posted repeatedly to AdUnit.mainHandler. Each run takes the
 * next candidate, and an exhausted source notifies callback that the loader has loaded. A
 * candidate whose item is missing or expired is loaded through a WaterfallTaskListener only if its
 * priority is lower than the loader's adapterPriority; otherwise the walk ends with that same
 * loaded notification. A candidate with an unexpired item is skipped, and the next step is posted
 * while adapterHolder is empty.
 */
package com.velverex;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

class WaterfallTask implements Runnable {
    final WaterfallLoader loader;
    final ResultSource source;
    final int flags;
    final String key;
    final AdCallback callback;
    final ValueHolder adapterHolder;
    final Context context;
    final ValueHolder priorityHolder;
    final AdCallbackImpl callbackImpl;
    final ValueHolder timeoutHolder;

    WaterfallTask(WaterfallLoader loader, ResultSource source, int flags, String key, AdCallback callback, ValueHolder adapterHolder, Context context, ValueHolder priorityHolder, AdCallbackImpl callbackImpl, ValueHolder timeoutHolder) {
        this.loader = loader;
        this.source = source;
        this.flags = flags;
        this.key = key;
        this.callback = callback;
        this.adapterHolder = adapterHolder;
        this.context = context;
        this.priorityHolder = priorityHolder;
        this.callbackImpl = callbackImpl;
        this.timeoutHolder = timeoutHolder;
    }

    @Override
    public void run() {
        final Pair<AdUnit, Map<String, Object>> next = source.next();
        if (next == null) {
            AdUtils.notifyLoaded(AdUnit.mainHandler, callback, loader);
            return;
        }
        final AdUnit unit = next.first;
        final Map<String, Object> options = next.second;
        if (unit == null || options == null) {
            if (adapterHolder.getValue() == null) {
                AdUnit.mainHandler.post(this);
            }
            return;
        }
        final AdItem item = AdUtils.toAdItem(next.second);
        if (item == null || item.isExpired()) {
            final Integer priority = AdUtils.getPriority(options);
            // priority is unboxed here, so it and loader.adapterPriority must both be non-null.
            // For example, with adapterPriority 3, a candidate of priority 2 is loaded and one of
            // priority 3 stops the walk.
            if (priority >= loader.adapterPriority) {
                AdUtils.notifyLoaded(AdUnit.mainHandler, callback, loader);
            } else {
                unit.loadAd(context, options, new WaterfallTaskListener(this, priority, this));
            }
        } else {
            if (adapterHolder.getValue() == null) {
                AdUnit.mainHandler.post(this);
            }
        }
    }
}
