package com.velverex;

/**
 * Logs under its own tag and skips the ad unit prefix check.
 */
public class AdmobSecondaryInterstitial extends AdmobInterstitial {
    private static final AdLogger adConfig = AdLoggerFactory.create(AdConstants.TAG_SECONDARY_INTERSTITIAL);

    @Override
    protected AdLogger getConfig() {
        return adConfig;
    }

    @Override
    protected boolean isSecondary() {
        return true;
    }
}
