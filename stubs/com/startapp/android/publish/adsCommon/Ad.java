// Stand-in for the StartApp SDK's Ad (outside ad SDK): an ad request with the reason it failed.
package com.startapp.android.publish.adsCommon;

public class Ad {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
