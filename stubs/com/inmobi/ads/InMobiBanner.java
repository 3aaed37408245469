// Stand-in for the InMobi SDK's InMobiBanner (outside ad SDK). A load answers later on the main
// looper: a placement id that is not positive is an invalid request, any other one is filled with a
// placeholder that shows the placement id.
package com.inmobi.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

public class InMobiBanner extends FrameLayout {

    /**
     * Every callback is empty, so a caller overrides only what it needs.
     */
    public abstract static class BannerAdListener {
        public void onAdLoadSucceeded(InMobiBanner ad) {
        }

        public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
        }

        public void onAdClicked(InMobiBanner ad) {
        }
    }

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && getChildCount() > 0) {
                    listener.onAdClicked(InMobiBanner.this);
                }
            }
        });
    }

    /**
     * Width and height in dp.
     */
    public void setBannerSize(int width, int height) {
        // Only sets the view's minimum size in pixels; nothing here asks for an ad of that size.
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (width * density));
        setMinimumHeight((int) (height * density));
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads once; the SDK also refreshes a banner on its own interval unless auto refresh is
     * turned off.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId <= 0 || !InMobiSdk.isInitialized()) {
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.REQUEST_INVALID));
                    return;
                }
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText(String.valueOf(placementId));
                text.setBackgroundColor(Color.WHITE);
                text.setTextColor(Color.BLACK);
                addView(text);
                listener.onAdLoadSucceeded(InMobiBanner.this);
            }
        });
    }
}
