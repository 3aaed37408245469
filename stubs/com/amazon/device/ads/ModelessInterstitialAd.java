// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): an interstitial drawn into the
// app's own container. A filled load adds a plain text placeholder to that container.
package com.amazon.device.ads;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class ModelessInterstitialAd implements Ad {
    private final ViewGroup container;
    private AdListener listener;
    private TextView view;

    public ModelessInterstitialAd(ViewGroup container) {
        this.container = container;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequester.load(this, listener, new AdRequester.Fill() {
            @Override
            public void fill(String text) {
                destroy();
                view = new TextView(container.getContext());
                view.setText(text);
                view.setBackgroundColor(Color.WHITE);
                view.setTextColor(Color.BLACK);
                container.addView(view);
            }
        });
    }

    public void destroy() {
        if (view != null) {
            container.removeView(view);
            view = null;
        }
    }
}
