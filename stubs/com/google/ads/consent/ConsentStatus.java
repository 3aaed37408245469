// Stand-in for the Google consent SDK's ConsentStatus (outside ad SDK).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
