// Stand-in for the StartApp SDK's Banner view (outside ad SDK). It loads by itself once created,
// answering later on the main looper: without an app id from StartAppSDK.init it fails, else it
// shows a placeholder with the app id.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends FrameLayout {

    private BannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && getChildCount() > 0) {
                    listener.onClick(Banner.this);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    private void load() {
        String appId = StartAppSDK.getAppId();
        if (appId == null || appId.isEmpty()) {
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(appId);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        addView(text);
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
