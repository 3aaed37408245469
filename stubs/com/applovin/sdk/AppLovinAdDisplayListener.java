// Stand-in for the AppLovin SDK (com.applovin.sdk): an ad was shown or hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
