// Stand-in for the MoPub SDK's SdkInitializationListener (outside ad SDK).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
