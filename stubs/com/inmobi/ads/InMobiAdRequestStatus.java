// Stand-in for the InMobi SDK's InMobiAdRequestStatus (outside ad SDK): why a request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    public static final String NO_FILL = "Ad request successful but no ad served";
    public static final String REQUEST_INVALID = "Invalid ad request";

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
