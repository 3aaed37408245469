/*
 * Declares every ad event as a default method taking a unit of type T, so an implementer overrides
 * only the events it needs. The alias events chain into base events: onLoadStarted and
 * onLoadRequested lead to onRequested, onSucceeded to onLoaded, onPresented to onImpression,
 * onClosed to onDismissed, and onExpanded to onOpened and then onClicked. reportFailed is the only
 * report method that leads back into an on* method, so a failure reported to a plain implementer
 * reaches its onFailed.
 */
package com.velverex;

/**
 * Events of one ad unit. The on* methods are what callers hear; the report* methods are what
 * trackers and requests log (AdCallbackImpl turns each on* event into its report* one). Every
 * method does nothing unless overridden, and each other name for an event hands it on to the one
 * the waterfall listens to.
 */
public interface AdCallback<T> {

    /**
     * Error detail of a network, passed on as is.
     */
    interface AdError2 {
    }

    /**
     * Reward earned by watching a rewarded ad.
     */
    interface Reward {
    }

    default void onRequested(T unit) {
    }

    default void onLoaded(T unit) {
    }

    default void onFailed(T unit, int code, String message, Object extra) {
    }

    default void onError(T unit, AdError2 error) {
    }

    default void onStarted(T unit) {
    }

    default void onCompleted(T unit) {
    }

    default void onRefreshed(T unit) {
    }

    default void onImpression(T unit) {
    }

    default void onShown(T unit) {
    }

    default void onClicked(T unit) {
    }

    default void onDismissed(T unit) {
    }

    default void onLoadStarted(T unit) {
        onRequested(unit);
    }

    default void onLoadRequested(T unit) {
        onRequested(unit);
    }

    default void onSucceeded(T unit) {
        onLoaded(unit);
    }

    default void onPresented(T unit) {
        onImpression(unit);
    }

    default void onOpened(T unit) {
        onClicked(unit);
    }

    /**
     * There are two hops here. Overriding onOpened catches expansions as well, and overriding only
     * onClicked catches opens, expansions and clicks alike.
     */
    default void onExpanded(T unit) {
        onOpened(unit);
    }

    default void onClosed(T unit) {
        onDismissed(unit);
    }

    default void onLeftApplication(T unit) {
    }

    default void onExpired(T unit) {
    }

    /**
     * The two onRewarded overloads differ only in the type of the second parameter, so calling one
     * with a bare null literal is ambiguous and does not compile.
     */
    default void onRewarded(T unit, Reward reward) {
    }

    default void onRewarded(T unit, AdError2 reward) {
    }

    default void reportRequested(T unit) {
    }

    default void reportLoaded(T unit) {
    }

    /**
     * A timer reports its timeout here; unless overridden it is heard as onFailed.
     */
    default void reportFailed(T unit, int code, String message, Object extra) {
        onFailed(unit, code, message, extra);
    }

    default void reportError(T unit, AdError2 error) {
    }

    default void reportStarted(T unit) {
    }

    default void reportCompleted(T unit) {
    }

    default void reportIgnored(T unit) {
    }

    default void reportOpened(T unit) {
    }

    default void reportShown(T unit) {
    }

    default void reportInteracted(T unit) {
    }

    default void reportDismissed(T unit) {
    }
}
