// Stand-in for the AppsFlyer SDK's conversion listener (the 4.x shape); the stand-in reports nothing to it.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    /**
     * Default bodies here; in the real SDK the interface's methods are abstract.
     */
    default void onInstallConversionDataLoaded(Map<String, String> conversionData) {
    }

    default void onInstallConversionFailure(String errorMessage) {
    }

    default void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    default void onAttributionFailure(String errorMessage) {
    }
}
