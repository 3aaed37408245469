// Stand-in for the Appnext SDK (com.appnext.appnextsdk.API): one ad of a list, a plain placeholder.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private final String title;

    AppnextAd(String title) {
        this.title = title;
    }

    public String getAdTitle() {
        return title;
    }
}
