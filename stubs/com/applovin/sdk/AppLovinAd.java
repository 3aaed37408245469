// Stand-in for the AppLovin SDK (com.applovin.sdk): a loaded ad, a plain placeholder named after its zone.
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "AppLovin ad " + (zoneId != null ? zoneId : "");
    }
}
