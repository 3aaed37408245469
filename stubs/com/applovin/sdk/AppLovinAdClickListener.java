// Stand-in for the AppLovin SDK (com.applovin.sdk): an ad was clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
