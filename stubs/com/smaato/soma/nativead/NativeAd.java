// Stand-in for the Smaato SDK's NativeAd (outside ad SDK), with its short method names: u() gives
// the settings, q(..., listener) loads. A load answers later on the main looper: missing ids find no
// ad, else a placeholder response with texts made from the ad space id and no images.
package com.smaato.soma.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.ErrorCode;

public class NativeAd {

    /**
     * Load listener: q(response) on success, q(code, message) on failure.
     */
    public interface u {

        /**
         * The texts of a loaded native ad.
         */
        class NativeAdResponse {
            private final String title;
            private final String text;
            private final String callToAction;

            public NativeAdResponse(String title, String text, String callToAction) {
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
        }

        void q(NativeAdResponse response);

        void q(ErrorCode errorCode, String message);
    }

    private final AdSettings adSettings = new AdSettings();

    public NativeAd(Context context) {
    }

    public AdSettings u() {
        return adSettings;
    }

    /**
     * The four flags are the caller's asset choices; the stand-in fetches no images either way.
     */
    public void q(boolean flag1, boolean flag2, boolean flag3, boolean flag4, final u listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!adSettings.isValid()) {
                    listener.q(ErrorCode.NO_AD_AVAILABLE, "No ad available");
                    return;
                }
                String adSpace = String.valueOf(adSettings.getAdSpaceId());
                listener.q(new u.NativeAdResponse(adSpace, "Smaato ad space " + adSpace, "Open"));
            }
        });
    }
}
