package com.velverex;

/**
 * Logs under its own tag and skips the ad unit prefix check.
 */
public class AdmobSecondaryBanner extends AdmobBanner {
    private static final AdLogger adConfig = AdLoggerFactory.create(AdConstants.TAG_SECONDARY_BANNER);

    @Override
    protected AdLogger getConfig() {
        return adConfig;
    }

    @Override
    protected boolean isSecondary() {
        return true;
    }
}
