// Stand-in for the LoopMe SDK's LoopMeError (outside ad SDK): a numeric error code and message.
package com.loopme.common;

public class LoopMeError {

    public static final String NO_ADS_FOUND = "1204";

    private final String errorCode;
    private final String message;

    public LoopMeError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
