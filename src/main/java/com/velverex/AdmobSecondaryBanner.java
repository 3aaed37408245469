/*
 * Reuses the banner loader under its own log tag and skips the ad-unit prefix check.
 */
package com.velverex;

public class AdmobSecondaryBanner extends AdmobBanner {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.TAG_SECONDARY_BANNER);

    @Override
    protected Logger getLog() {
        return log;
    }

    @Override
    protected boolean isSecondary() {
        return true;
    }
}
