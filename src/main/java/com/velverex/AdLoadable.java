/*
 * Receives the click and close events that AdCelManager routes to an ad registered under a key.
 */
package com.velverex;

public interface AdLoadable<T extends AdUnit> {
    void onClicked();

    void onClosed();
}
