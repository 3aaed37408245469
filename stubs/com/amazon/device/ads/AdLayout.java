// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): a banner view. A filled load shows a
// plain text placeholder inside it.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout implements Ad {
    private final AdSize size;
    private AdListener listener;

    public AdLayout(Context context, AdSize size) {
        super(context);
        this.size = size;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequester.load(this, listener, new AdRequester.Fill() {
            @Override
            public void fill(String text) {
                TextView view = new TextView(getContext());
                view.setText(text + " " + size.getWidth() + "x" + size.getHeight());
                view.setBackgroundColor(Color.WHITE);
                view.setTextColor(Color.BLACK);
                removeAllViews();
                addView(view);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
