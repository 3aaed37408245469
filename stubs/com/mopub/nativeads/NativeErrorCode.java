// Stand-in for the MoPub SDK's NativeErrorCode (outside ad SDK).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
