/*
 * Base for the app's screens, giving subclasses helpers to call from their own setup. getActivity
 * and getContext both return the activity itself, and initBase hides the support action bar.
 * initWindow can make the status bar translucent. loadAd appends a bottom-aligned container to a
 * RelativeLayout and asks AdManager to fill it with a native ad built from the screens_native_ad
 * layout. Nothing runs unless a subclass calls it.
 */
package com.velverex;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Base of the app's own screens: the activity itself as context, window set-up and a native ad in
 * a container of the screen.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public Activity getContext() {
        return this;
    }

    /**
     * The screens draw their own title bar, so the theme's action bar is hidden.
     */
    protected void initBase() {
        // getSupportActionBar is null for themes that have no action bar, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Lets the screen's content run under a translucent status bar when asked.
     */
    protected void initWindow(Activity activity, boolean translucentStatus) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep an opaque
        // status bar.
        if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Loads the native ad of the placement into a holder added at the bottom of the layout.
     */
    protected void loadAd(RelativeLayout layout, String placement) {
        RelativeLayout adContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Each call adds a new container, so calling loadAd twice on the same layout stacks two ad
        // holders.
        layout.addView(adContainer, params);
        // The binder maps each part of the native ad to its view id in the layout, and
        // SimpleAdListener receives the result.
        AdManager.getInstance(this).load(this, new AdManager.PlacementRequest.Builder(this, placement)
                .setContainer(adContainer)
                .setViewBinder(new LayoutBuilder(this)
                        .layoutId(R.layout.screens_native_ad)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .iconImageId(R.id.native_ad_icon)
                        .mediaViewId(R.id.native_ad_media)
                        .mainImageId(R.id.native_ad_main_image)
                        .callToActionId(R.id.native_ad_call_to_action)
                        .adChoicesId(R.id.native_ad_choices)
                        .sponsoredId(R.id.native_ad_sponsored)
                        .ratingId(R.id.native_ad_rating))
                .build(), new SimpleAdListener());
    }
}
