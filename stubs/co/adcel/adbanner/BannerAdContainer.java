// Stand-in for the AdCel SDK (co.adcel.adbanner): a banner view. loadNextAd answers later on the
// main looper: before the SDK is initialized the banner is not available, else it shows a plain
// text placeholder; a tap on it reports a click.
package co.adcel.adbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.adcel.init.AdCel;

public class BannerAdContainer extends FrameLayout {
    private static final String AD_TYPE = "banner";

    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerListener listener;
    private boolean destroyed;

    public BannerAdContainer(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!AdCel.isSDKInitialized()) {
                    if (listener != null) {
                        listener.onBannerAdNotAvailable(AD_TYPE);
                    }
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText("AdCel " + AD_TYPE);
                view.setBackgroundColor(Color.WHITE);
                view.setTextColor(Color.BLACK);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClicked(AD_TYPE);
                        }
                    }
                });
                removeAllViews();
                addView(view);
                if (listener != null) {
                    listener.onBannerAdAvailable(AD_TYPE);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
