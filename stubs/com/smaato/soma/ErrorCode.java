// Stand-in for the Smaato SDK's ErrorCode (outside ad SDK).
package com.smaato.soma;

public enum ErrorCode {
    NO_AD_AVAILABLE
}
