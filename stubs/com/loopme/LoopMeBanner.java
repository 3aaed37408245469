// Stand-in for the LoopMe SDK's LoopMeBanner (outside ad SDK). A load answers later on the main
// looper: an empty app key finds no ads, any other one is filled; show() puts a placeholder with the
// app key into the bound view.
package com.loopme;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.loopme.common.LoopMeError;

public class LoopMeBanner {

    public interface Listener {
        void onLoopMeBannerLoadSuccess(LoopMeBanner banner);

        void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error);

        void onLoopMeBannerShow(LoopMeBanner banner);

        void onLoopMeBannerHide(LoopMeBanner banner);

        void onLoopMeBannerVideoDidReachEnd(LoopMeBanner banner);

        void onLoopMeBannerLeaveApp(LoopMeBanner banner);

        void onLoopMeBannerExpired(LoopMeBanner banner);

        void onLoopMeBannerClicked(LoopMeBanner banner);
    }

    private final String appKey;
    private final Context context;
    private Listener listener;
    private LoopMeBannerView bannerView;
    private boolean ready;
    private boolean shown;

    private LoopMeBanner(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static LoopMeBanner getInstance(String appKey, Context context) {
        return new LoopMeBanner(appKey, context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindView(LoopMeBannerView view) {
        this.bannerView = view;
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * No network request is made, so each call posts one more answer and two load() calls report
     * twice; if no listener is set when the answer runs, it is dropped.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appKey == null || appKey.isEmpty()) {
                    listener.onLoopMeBannerLoadFail(LoopMeBanner.this, new LoopMeError(LoopMeError.NO_ADS_FOUND, "No ads found"));
                    return;
                }
                ready = true;
                listener.onLoopMeBannerLoadSuccess(LoopMeBanner.this);
            }
        });
    }

    public void show() {
        // show() before a successful load, a second time, or with no bound view does nothing and
        // reports nothing.
        if (!ready || shown || bannerView == null) {
            return;
        }
        shown = true;
        TextView text = new TextView(context);
        text.setText(appKey);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoopMeBannerClicked(LoopMeBanner.this);
                }
            }
        });
        bannerView.addView(text);
        if (listener != null) {
            listener.onLoopMeBannerShow(this);
        }
    }

    /**
     * Nothing plays in this stand-in, so there is nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        ready = false;
        if (bannerView != null) {
            bannerView.removeAllViews();
        }
        if (shown && listener != null) {
            listener.onLoopMeBannerHide(this);
        }
        shown = false;
    }
}
