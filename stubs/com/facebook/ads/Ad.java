// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an ad the listeners are told about.
package com.facebook.ads;

/**
 * No methods here, unlike the real interface, which declares loadAd and destroy.
 */
public interface Ad {
}
