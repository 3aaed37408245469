// Stand-in for the MoPub SDK's MoPubErrorCode (outside ad SDK).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
