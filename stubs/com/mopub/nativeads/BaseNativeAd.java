// Stand-in for the MoPub SDK's BaseNativeAd (outside ad SDK): the texts of a native ad; a prepared
// view reports an impression when it is attached to a window and a click when it is clicked.
package com.mopub.nativeads;

import android.view.View;

public class BaseNativeAd {

    private final String title;
    private final String text;
    private final String callToAction;
    NativeAd owner;

    public BaseNativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner != null) {
                    owner.onClick(v);
                }
            }
        });
        // This stub counts an impression once the view is attached, while MoPub waits until the ad
        // is actually visible on screen.
        if (view.isAttachedToWindow() && owner != null) {
            owner.onImpression(view);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (owner != null) {
                    owner.onImpression(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
