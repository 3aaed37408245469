/*
 * Runs a full-screen splash screen that plays a Lottie animation, shows a status line, and loads a
 * 300x250 native ad into a container. onCreate reads the last stored sync time and then overwrites
 * it, so the returning-user flag reflects the gap since the previous launch. It then wires views,
 * listeners, text and the ad in that order, because each later step reads views found in
 * initViews. A shared Handler delays revealing the content layout and sending a report event, and
 * onDestroy clears all of its pending posts.
 */
package com.daldavel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velverex.AdEvent;
import com.velverex.AdManager;
import com.velverex.AppStrings;
import com.velverex.LayoutBuilder;
import com.velverex.PrefsStore;
import com.velverex.EventSender;
import com.velverex.ResourceIds;
import com.velverex.SimpleAdListener;

import java.util.Random;

public class SplashActivity extends Activity {

    private RelativeLayout adContainer;
    private ImageView closeButton;
    private LottieAnimationView animationView;
    private TextView statusText, subtitleText;
    private RelativeLayout contentLayout;

    /**
     * Posts the delayed reveal and report runnables; it is cleared in onDestroy.
     */
    private Random random = new Random();
    private Handler handler = new Handler();
    /**
     * Set once in onCreate and read by updateText to choose which text to show.
     */
    private boolean isReturningUser;
    private int randomCount;
    long startTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // True when more than ten minutes have passed since the last recorded time
        isReturningUser = System.currentTimeMillis() - PrefsStore.getInstance().getLastSyncTime() > 10 * 60 * 1000;
        // Stores the current time only after the gap was computed, so this launch becomes the
        // reference for the next one.
        PrefsStore.getInstance().setLastSyncTime();
        setContentView(ResourceIds.LayoutIds.splashActivity);
        // initViews must run first, since the listeners, updateText and buildAdRequest all
        // dereference the views it assigns.
        initViews();
        setupListeners();
        updateText();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1000 ms reveal and the 6000 ms event, so neither runs against a
        // finished activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadAd() {
        // The Object-typed overrides cast and forward to the AdEvent-typed methods; a load does
        // nothing here, and a failure only defers to SimpleAdListener.
        AdManager.getInstance((Context) this).load(this, buildAdRequest(AppStrings.AD_PLACEMENT), new SimpleAdListener() {
            public void onAdLoaded(AdEvent event) {
            }

            public void onAdFailed(AdEvent event, int errorCode, String message, Object data) {
                super.onAdFailed(event, errorCode, message, data);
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

    private void initViews() {
        closeButton = findViewById(ResourceIds.ViewIds.closeButton);
        animationView = findViewById(ResourceIds.ViewIds.animationView);
        animationView.setAnimation("lk_ba.json");
        animationView.u(false);
        animationView.setImageAssetsFolder("lk_ba");
        statusText = findViewById(ResourceIds.ViewIds.statusText);
        // Stays hidden until the animation ends, when the listener in setupListeners shows it.
        statusText.setVisibility(View.GONE);
        contentLayout = findViewById(ResourceIds.ViewIds.contentLayout);
        subtitleText = findViewById(ResourceIds.ViewIds.subtitleText);
        adContainer = findViewById(ResourceIds.ViewIds.adContainer);

        // Hidden until one second after the animation ends.
        contentLayout.setVisibility(View.GONE);
    }

    private void updateText() {
        if (isReturningUser) {
            // nextInt(20) returns 0..19, so the count is 20..39; for example 7 gives 27 and the
            // text "<prefix> 27<suffix>", with no space before the suffix.
            randomCount = random.nextInt(20) + 20;
            statusText.setText(getString(ResourceIds.StringIds.countPrefix) + " " + randomCount + getString(ResourceIds.StringIds.countSuffix));
            subtitleText.setText(getString(ResourceIds.StringIds.countPrefix) + " " + randomCount + getString(ResourceIds.StringIds.countSuffix));
        } else {
            statusText.setText(getString(ResourceIds.StringIds.defaultStatus));
            subtitleText.setText(getString(ResourceIds.StringIds.defaultStatus));
        }
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the animation ends, the status text appears at once and the content layout appears
        // 1000 ms later.
        animationView.q(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                statusText.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });
        animationView.h();

        // Fires 6000 ms after setup, whether or not the animation has ended, unless onDestroy
        // removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSender.sendEvent(AppStrings.REPORT_EVENT);
            }
        }, 6000);

    }

    /**
     * Reads adContainer when the request is built, so it must run after initViews; the binder maps
     * each native ad part to a view id in the nativeAd layout.
     */
    AdManager.PlacementRequest buildAdRequest(String id) {
        return new AdManager.PlacementRequest.Builder(this, id)
                .setSize(300, 250)
                .setContainer(adContainer)
                .setViewBinder(new LayoutBuilder(this)
                        .layoutId(ResourceIds.LayoutIds.nativeAd)
                        .titleId(ResourceIds.ViewIds.adTitle)
                        .textId(ResourceIds.ViewIds.adText)
                        .iconImageId(ResourceIds.ViewIds.adIcon)
                        .mediaViewId(ResourceIds.ViewIds.adMedia)
                        .mainImageId(ResourceIds.ViewIds.adMainImage)
                        .callToActionId(ResourceIds.ViewIds.adCallToAction)
                        .adChoicesId(ResourceIds.ViewIds.adChoices)
                        .sponsoredId(ResourceIds.ViewIds.adSponsored)
                        .ratingId(ResourceIds.ViewIds.adRating)
                )
                .build();
    }

}
