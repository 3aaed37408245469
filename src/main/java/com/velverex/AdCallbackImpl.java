/*
 * Fans each on* event of one load out to up to four targets in a fixed order. The tracker comes
 * first, but only for load and failure; then the request hears the matching report* method, then
 * the listener and the callback hear the event as it came. A null target is skipped. Three events
 * are renamed for the request: refreshed is reported as ignored, impression as opened, and clicked
 * as interacted.
 */
package com.velverex;

/**
 * Wraps the callback of one load. Each event goes to the tracker and the request as a report, and
 * to the listener and the callback as is. The tracker hears completed on load and failed on
 * failure, which cancels its timeout; a timeout reported here is heard as onFailed.
 */
public class AdCallbackImpl<T> implements AdCallback<T> {

    final AdCallback<T> tracker;
    final AdCallback<T> request;
    final AdCallback<T> callback;
    /**
     * Not final and null until setListener runs. Events are read through this field when they
     * happen, so a listener set partway through a load hears only the later events.
     */
    AdCallback<T> listener;

    public AdCallbackImpl(AdCallback<T> tracker, AdCallback<T> request, AdCallback<T> callback) {
        this.tracker = tracker;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Adds a listener that hears every event before the callback. Replaces the previous one.
     */
    public void setListener(SimpleAdListener<T> listener) {
        // Passing null removes the listener. Any SimpleAdListener<T> is accepted because it is
        // stored as an AdCallback<T>.
        this.listener = listener;
    }

    @Override
    public void reportFailed(T unit, int code, String message, Object extra) {
        // A failure reported here takes the same path as onFailed, so the tracker, request,
        // listener and callback are reached in that order.
        onFailed(unit, code, message, extra);
    }

    @Override
    public void onRequested(T unit) {
        if (request != null) request.reportRequested(unit);
        if (listener != null) listener.onRequested(unit);
        if (callback != null) callback.onRequested(unit);
    }

    @Override
    public void onLoaded(T unit) {
        // The tracker is told before any caller code runs, so its own handling of the load is
        // settled before the listener or callback can act on it.
        if (tracker != null) tracker.reportCompleted(unit);
        if (request != null) request.reportLoaded(unit);
        if (listener != null) listener.onLoaded(unit);
        if (callback != null) callback.onLoaded(unit);
    }

    @Override
    public void onFailed(T unit, int code, String message, Object extra) {
        // A failure goes to the tracker as reportFailed, while a successful load goes to it as
        // reportCompleted.
        if (tracker != null) tracker.reportFailed(unit, code, message, extra);
        if (request != null) request.reportFailed(unit, code, message, extra);
        if (listener != null) listener.onFailed(unit, code, message, extra);
        if (callback != null) callback.onFailed(unit, code, message, extra);
    }

    @Override
    public void onError(T unit, AdError2 error) {
        // Error, started and later events skip the tracker altogether; only the request, listener
        // and callback hear them.
        if (request != null) request.reportError(unit, error);
        if (listener != null) listener.onError(unit, error);
        if (callback != null) callback.onError(unit, error);
    }

    @Override
    public void onStarted(T unit) {
        if (request != null) request.reportStarted(unit);
        if (listener != null) listener.onStarted(unit);
        if (callback != null) callback.onStarted(unit);
    }

    @Override
    public void onCompleted(T unit) {
        if (request != null) request.reportCompleted(unit);
        if (listener != null) listener.onCompleted(unit);
        if (callback != null) callback.onCompleted(unit);
    }

    @Override
    public void onRefreshed(T unit) {
        if (request != null) request.reportIgnored(unit);
        if (listener != null) listener.onRefreshed(unit);
        if (callback != null) callback.onRefreshed(unit);
    }

    @Override
    public void onImpression(T unit) {
        if (request != null) request.reportOpened(unit);
        if (listener != null) listener.onImpression(unit);
        if (callback != null) callback.onImpression(unit);
    }

    @Override
    public void onShown(T unit) {
        if (request != null) request.reportShown(unit);
        if (listener != null) listener.onShown(unit);
        if (callback != null) callback.onShown(unit);
    }

    @Override
    public void onClicked(T unit) {
        if (request != null) request.reportInteracted(unit);
        if (listener != null) listener.onClicked(unit);
        if (callback != null) callback.onClicked(unit);
    }

    @Override
    public void onDismissed(T unit) {
        if (request != null) request.reportDismissed(unit);
        if (listener != null) listener.onDismissed(unit);
        if (callback != null) callback.onDismissed(unit);
    }
}
