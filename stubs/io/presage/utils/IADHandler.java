// Stand-in for the Presage SDK's IADHandler (outside ad SDK): what happened to an ad asked for.
// Every callback is empty, so a caller overrides only what it needs.
package io.presage.utils;

public abstract class IADHandler {

    public void onAdFound() {
    }

    public void onAdNotFound() {
    }

    public void onAdDisplayed() {
    }

    public void onAdClosed() {
    }
}
