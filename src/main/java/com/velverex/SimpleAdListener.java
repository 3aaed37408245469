/*
 * Adapts the three AdCallback events to many empty hooks. A subclass that overrides more than one
 * hook for the same event gets every one of them called, in the order the event methods list them.
 */
package com.velverex;

/**
 * Listener for screens. Does nothing unless overridden. A load and a failure are also handed to
 * the other names screens override for them: onAdLoaded/onSuccess and
 * onAdFailed/onFailure/onError/onAdError; a dismissed ad is heard as onAdReady.
 */
public class SimpleAdListener<T> implements AdCallback<T> {

    @Override
    public void onLoaded(T unit) {
        onAdLoaded(unit);
        onSuccess(unit);
    }

    @Override
    public void onFailed(T unit, int code, String message, Object extra) {
        // All four failure hooks run on each failure, one after another. onAdError receives only
        // the unit, without the code, message or extra.
        onAdFailed(unit, code, message, extra);
        onFailure(unit, code, message, extra);
        onError(unit, code, message, extra);
        onAdError(unit);
    }

    @Override
    public void onDismissed(T unit) {
        onAdReady(unit);
    }

    public void onAdLoaded(T unit) {
    }

    public void onSuccess(T unit) {
    }

    public void onAdFailed(T unit, int code, String message, Object extra) {
    }

    public void onFailure(T unit, int code, String message, Object extra) {
    }

    public void onError(T unit, int code, String message, Object extra) {
    }

    public void onAdError(T unit) {
    }

    public void onAdReady(T unit) {
    }
}
