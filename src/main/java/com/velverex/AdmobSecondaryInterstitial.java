package com.velverex;

/**
 * Logs under its own tag and skips the ad unit prefix check.
 */
public class AdmobSecondaryInterstitial extends AdmobInterstitial {
    private static final Logger adConfig = LoggerFactory.getLogger(AdConstants.TAG_SECONDARY_INTERSTITIAL);

    @Override
    protected Logger getConfig() {
        return adConfig;
    }

    @Override
    protected boolean isSecondary() {
        return true;
    }
}
