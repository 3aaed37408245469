// Stand-in for the Mobfox SDK's TextItem (outside ad SDK): one text of a native ad.
package com.mobfox.sdk.nativeads;

public class TextItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
