/*
 * Reuses the interstitial loader under its own log tag while skipping the ad-unit prefix check.
 */
package com.velverex;

public class AdmobSecondaryInterstitial extends AdmobInterstitial {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_SECONDARY_INTERSTITIAL);

    @Override
    protected Logger getLog() {
        return log;
    }

    @Override
    protected boolean isSecondary() {
        return true;
    }
}
