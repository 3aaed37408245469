/*
 * Runs an ad waterfall: it pulls candidate units one by one from the source built from params and
 * loads each until one reports loaded, and that unit becomes the winner in the adapter field.
 * loadAd moves to the next candidate after any failure while no winner exists, and reports code 10
 * once the source runs dry. loadAdWithFallback hands the same walk to WaterfallTask and
 * WaterfallTaskListener, which share state through ValueHolder objects and also write the winner
 * back here. Every step runs as a Runnable posted to mainHandler, and winner events reach the
 * caller.
 */
package com.velverex;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

public class WaterfallLoader implements AdEvent<WaterfallLoader> {

    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_WATERFALL);

    /**
     * The winning unit, set by the first candidate to report loaded, or by the failure listener
     * when fallback is off. Null means the waterfall is still looking.
     */
    AdUnit adapter = null;
    /**
     * Priority taken from the winner's options; WaterfallTask compares new candidates against it.
     */
    Integer adapterPriority = null;

    @Override
    public void destroy() {
        if (adapter != null) {
            // Only the winner is destroyed here; losing units are destroyed when their load or
            // failure arrives.
            adapter.destroy();
        }
    }

    @Override
    public void loadAd(final Context context, final Map<String, Object> params, final AdCallback<WaterfallLoader> callback) {
        final TimeoutListener timeoutListener = new TimeoutListener();
        final TrackedAdRequest request = AdUtils.buildRequest(params);
        final AdCallbackImpl callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        // The whole waterfall shares one timeout, read with getWaterfallTimeoutMs, separate from
        // each unit's own timeout.
        timeoutListener.startTimeout(this, AdUtils.getWaterfallTimeoutMs(params), callbackImpl, log);

        final String key = AdUtils.getKey(params);
        final int flags = AdUtils.getFlags(params);
        // fallback is false only when flags match ToggleFlags.NONE.
        final boolean fallback = !ThriftStore.codeMatches(flags, ToggleFlags.NONE);
        if (!fallback) {
            // When this listener's onFailed runs and no winner exists, it installs an EmptyAdapter
            // as the winner. Later retry checks then stop posting further steps, and getLoadedAd
            // returns null.
            callbackImpl.setListener(new SimpleAdListener<WaterfallLoader>() {
                @Override
                public void onFailed(WaterfallLoader waterfallLoader, int code, String message, Object extra) {
                    if (adapter == null) {
                        adapter = new EmptyAdapter();
                    }
                }
            });
        }
        final ResultSource<AdUnit> source = AdSourceFactory.createSource(params);

        // Each run takes one candidate from the source. Posting self again instead of looping
        // keeps each step a separate message on mainHandler.
        final Runnable self = new Runnable() {
            @Override
            public void run() {
                final Pair<AdUnit, Map<String, Object>> next = source.next();
                if (next == null) {
                    // An exhausted source ends the walk with code 10 and the message "fall end".
                    callbackImpl.onFailed(WaterfallLoader.this, 10, "fall end", null);
                    return;
                }
                final AdUnit unit = next.first;
                final Map<String, Object> options = next.second;
                // A pair with a null part is skipped, and the next candidate is tried only while
                // no winner exists.
                if (unit == null || options == null) {
                    if (adapter == null) {
                        mainHandler.post(this);
                    }
                    return;
                }
                final AdItem item = AdUtils.toAdItem(next.second);
                // With fallback off, every candidate is loaded. With it on, a candidate is loaded
                // only if its item is missing or reports available; otherwise it is skipped like a
                // null pair.
                if (!fallback || item == null || item.isAvailable()) {
                    final Integer priority = AdUtils.getPriority(options);
                    final Runnable retry = this;
                    unit.loadAd(context, options, new AdCallback<AdUnit>() {

                        // A flag for each candidate, so only the first loaded or failed event from
                        // this unit counts. A failure after a load is ignored, and a load after a
                        // failure is destroyed rather than adopted.
                        boolean done = false;

                        @Override
                        public void onImpression(AdUnit unit) {
                            // Events are forwarded only for the current winner; events from losing
                            // or still-pending units are dropped.
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onImpression(WaterfallLoader.this);
                        }

                        @Override
                        public void onCompleted(AdUnit unit) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onCompleted(WaterfallLoader.this);
                        }

                        @Override
                        public void onRefreshed(AdUnit unit) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onRefreshed(WaterfallLoader.this);
                        }

                        @Override
                        public void onClicked(AdUnit unit) {
                            // Clicks are forwarded from any unit, without the winner check the
                            // other events use.
                            callbackImpl.onClicked(WaterfallLoader.this);
                        }

                        @Override
                        public void onDismissed(AdUnit unit) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onDismissed(WaterfallLoader.this);
                        }

                        @Override
                        public void onRequested(AdUnit unit) {

                        }

                        @Override
                        public void onStarted(AdUnit unit) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onStarted(WaterfallLoader.this);
                        }

                        @Override
                        public void onLoaded(AdUnit unit) {
                            // The first unit to load while no winner exists becomes the winner
                            // along with its priority. A unit that loads later is destroyed, and
                            // its load is not reported.
                            if (!done) {
                                if (adapter == null) {
                                    adapter = unit;
                                    adapterPriority = priority;
                                }
                            }
                            done = true;
                            if (adapter != unit) {
                                AdUtils.destroyUnit(mainHandler, unit);
                                return;
                            }
                            callbackImpl.onLoaded(WaterfallLoader.this);
                        }

                        @Override
                        public void onFailed(AdUnit unit, int code, String message, Object extra) {
                            if (done) {
                                return;
                            }
                            done = true;
                            // A failure before any winner posts retry to try the next candidate. A
                            // failed unit that is not the winner is destroyed through mainHandler.
                            if (adapter == null) {
                                mainHandler.post(retry);
                            }
                            if (adapter != unit) {
                                AdUtils.destroyUnit(mainHandler, unit);
                            }
                        }

                        @Override
                        public void onError(AdUnit unit, AdError2 error) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onError(WaterfallLoader.this, error);
                        }

                        @Override
                        public void onShown(AdUnit unit) {
                            if (adapter != unit) {
                                return;
                            }
                            callbackImpl.onShown(WaterfallLoader.this);
                        }
                    });
                } else {
                    if (adapter == null) {
                        mainHandler.post(this);
                    }
                }
            }
        };
        // The first step is posted rather than run inline. When loadAd runs on mainHandler's
        // thread, onRequested and startTimer below therefore happen before any candidate starts
        // loading.
        mainHandler.post(self);
        callbackImpl.onRequested(this);
        timeoutListener.startTimer();
    }

    public void loadAdWithFallback(final Context context, final Map<String, Object> params, final AdCallback<WaterfallLoader> callback, AdCallback<AdUnit> host) {

        final TimeoutListener timeoutListener = new TimeoutListener();
        final TrackedAdRequest request = AdUtils.buildRequest(params);
        final AdCallbackImpl callbackImpl = new AdCallbackImpl(timeoutListener, request, callback);
        // Holds the running WaterfallTask. The timeout clears it, and WaterfallTaskListener checks
        // it before posting a retry.
        final ValueHolder<Runnable> timeoutHolder = new ValueHolder<>();
        // On waterfall timeout, the pending task is removed from mainHandler and the holder is
        // cleared. Then host, not callback, gets a loaded notification carrying this loader.
        timeoutListener.startTimeout(this, AdUtils.getWaterfallTimeoutMs(params), new SimpleAdListener<WaterfallLoader>() {
            @Override
            public void onFailed(WaterfallLoader waterfallLoader, int code, String message, Object extra) {
                if (timeoutHolder.getValue() != null) {
                    mainHandler.removeCallbacks(timeoutHolder.getValue());
                }
                timeoutHolder.setValue(null);
                AdUtils.notifyLoaded(mainHandler, host, WaterfallLoader.this);
            }
        }, log);

        final String key = AdUtils.getKey(params);
        final int flags = AdUtils.getFlags(params);
        // Same fallback rule as loadAd, but here the listener set when fallback is off does
        // nothing on failure.
        final boolean fallback = !ThriftStore.codeMatches(flags, ToggleFlags.NONE);
        if (!fallback) {
            callbackImpl.setListener(new SimpleAdListener<WaterfallLoader>() {
                @Override
                public void onFailed(WaterfallLoader waterfallLoader, int code, String message, Object extra) {
                }
            });
        }
        final ResultSource<AdUnit> source = AdSourceFactory.createSource(params);
        final ValueHolder<AdUnit> adapterHolder = new ValueHolder<>();
        final ValueHolder<Integer> priorityHolder = new ValueHolder<>();
        final WaterfallTask task = new WaterfallTask(this, source, flags, key, host, adapterHolder, context, priorityHolder, callbackImpl, timeoutHolder);
        // Stored before posting, so the timeout can cancel the task while it waits on mainHandler.
        timeoutHolder.setValue(task);
        mainHandler.post(task);
        callbackImpl.onRequested(this);
        timeoutListener.startTimer();
    }

    @Override
    public AdHolder getLoadedAd() {
        // Only a winner that is an AdHolder is handed out. Otherwise, including before any
        // load, this returns null.
        if (adapter instanceof AdHolder) {
            return (AdHolder) adapter;
        }
        return null;
    }


    /**
     * A placeholder winner whose load and destroy do nothing; installing it stops further
     * waterfall steps.
     */
    static class EmptyAdapter implements AdUnit<EmptyAdapter> {

        private EmptyAdapter() {
        }

        @Override
        public void loadAd(Context context, Map<String, Object> params, AdCallback<EmptyAdapter> callback) {

        }

        @Override
        public void destroy() {
        }


    }
}
