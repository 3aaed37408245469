/*
 * Shows a full-screen loading overlay that plays a Lottie animation while rotating tips once per
 * second, then swaps to a content layout when the animation ends. It also loads a native ad into
 * the errorLayout view, showing that view only when the ad loads. It bumps a daily display counter
 * and finishes itself after a timeout that comes from remote config when present. tickHandler
 * carries the tip ticks, using message 1, and the auto-close runnable, so onDestroy clears both.
 */
package com.welvatia;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velverex.AdEvent;
import com.velverex.AdManager;
import com.velverex.AppContextHolder;
import com.velverex.ConfigHolder;
import com.velverex.DailyCounter;
import com.velverex.DateUtil;
import com.velverex.EventSender;
import com.velverex.LayoutBuilder;
import com.velverex.LoadingConstants;
import com.velverex.LoadingResources;
import com.velverex.SimpleAdListener;

import java.util.Random;

public class LoadingActivity extends Activity {

    private LottieAnimationView animationView;
    private RelativeLayout loadingLayout, contentLayout, errorLayout;
    private TextView tipText, numberText;
    private ImageView backButton;
    /**
     * Counts ticks since creation; its value mod 3 picks the tip.
     */
    private int tickCount;

    // Cycles through three tips every second while the loading layout is visible
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tickCount++;
                // Tick 1 shows the first tip, tick 2 the second, tick 3 the third, and tick 4
                // wraps back to the first.
                int mod = tickCount % 3;
                if (mod == 0) {
                    tipText.setText(getString(LoadingResources.StringIds.tipThird));
                } else if (mod == 1) {
                    tipText.setText(getString(LoadingResources.StringIds.tipFirst));
                } else {
                    tipText.setText(getString(LoadingResources.StringIds.tipSecond));
                }
                // Re-arms only while the loading layout is shown, so the cycle ends once
                // onAnimationEnd hides it.
                if(loadingLayout.getVisibility() == View.VISIBLE) {
                    tickHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the window's decor background to this ARGB color.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#4d000000"));
        setContentView(LoadingResources.LayoutIds.loadingActivity);

        initViews();
        setupAnimation();

        // Reports "1" or "0" for whether an ad for this placement is already pending, checked
        // before loadAd starts a new load.
        EventSender.sendEventAction(LoadingConstants.EVENT_AD_CACHED, AdManager.getInstance(AppContextHolder.getContext()).hasPending(LoadingConstants.AD_PLACEMENT) ? "1" : "0");
        loadAd();

        // Counts how often this screen was shown today
        if (DateUtil.today().equals(DailyCounter.getInstance().getDay())) {
            // On the same day the count is incremented; on a new day the day is updated and the
            // count reset to 0, so the first showing of a day is stored as 0.
            DailyCounter.getInstance().setCount(DailyCounter.getInstance().getCount() + 1);
        } else {
            DailyCounter.getInstance().updateDay();
            DailyCounter.getInstance().setCount(0);
        }
        DailyCounter.getInstance().save();

        // Defaults to 8 seconds; when the whole config chain is present, its value replaces the
        // default, even if it is 0.
        int maxSec = 8;
        if (ConfigHolder.appConfig != null && ConfigHolder.appConfig.getPages() != null && ConfigHolder.appConfig.getPages().getLoadingPage() != null) {
            maxSec = ConfigHolder.appConfig.getPages().getLoadingPage().getAutoCloseSeconds();
        }

        // Posted on tickHandler so that onDestroy also cancels this auto-close.
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, maxSec * 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancels the tip ticks and the auto-close before the activity is torn down.
        tickHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        loadingLayout = findViewById(LoadingResources.ViewIds.loadingLayout);
        animationView = findViewById(LoadingResources.ViewIds.animationView);
        animationView.setAnimation("ec_anim.json");
        animationView.u(false);
        animationView.setImageAssetsFolder("ec_anim_img");

        tipText = findViewById(LoadingResources.ViewIds.tipText);
        contentLayout = findViewById(LoadingResources.ViewIds.contentLayout);
        numberText = findViewById(LoadingResources.ViewIds.numberText);
        Random random = new Random();
        // nextInt(100) gives 0..99, so the shown number is 100..199.
        int number = random.nextInt(100) + 100;
        numberText.setText(number + "");
        backButton = findViewById(LoadingResources.ViewIds.backButton);
        errorLayout = findViewById(LoadingResources.ViewIds.errorLayout);
    }

    private void setupAnimation() {
        animationView.q(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Sends the first tick immediately; later ticks follow every 1000 ms.
                tickHandler.sendEmptyMessage(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pending ticks are removed before the loading layout is hidden.
                tickHandler.removeMessages(1);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animationView.h();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAd() {
        AdManager.getInstance((Context) this).load(this, buildAdRequest(LoadingConstants.AD_PLACEMENT), new SimpleAdListener() {
            // errorLayout is the ad container, so it is shown only when an ad loads and hidden on
            // failure.
            public void onAdLoaded(AdEvent event) {
                errorLayout.setVisibility(View.VISIBLE);
            }

            public void onAdFailed(AdEvent event, int errorCode, String message, Object data) {
                super.onAdFailed(event, errorCode, message, data);
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(Object event, int errorCode, String message, Object data) {
                onAdFailed((AdEvent) event, errorCode, message, data);
            }

            @Override
            public void onAdLoaded(Object event) {
                onAdLoaded((AdEvent) event);
            }
        });
    }

    /**
     * Same request shape as elsewhere, but it renders into errorLayout and binds no media view.
     */
    AdManager.PlacementRequest buildAdRequest(String id) {
        return new AdManager.PlacementRequest.Builder(this, id)
                .setSize(300, 250)
                .setContainer(errorLayout)
                .setViewBinder(new LayoutBuilder(this)
                        .layoutId(LoadingResources.LayoutIds.nativeAd)
                        .titleId(LoadingResources.ViewIds.adTitle)
                        .textId(LoadingResources.ViewIds.adText)
                        .iconImageId(LoadingResources.ViewIds.adIcon)
                        .mainImageId(LoadingResources.ViewIds.adMainImage)
                        .callToActionId(LoadingResources.ViewIds.adCallToAction)
                        .adChoicesId(LoadingResources.ViewIds.adChoices)
                        .sponsoredId(LoadingResources.ViewIds.adSponsored)
                        .ratingId(LoadingResources.ViewIds.adRating))
                .build();
    }

}
