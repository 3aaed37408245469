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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Lets the screen's content run under a translucent status bar when asked.
     */
    protected void initWindow(Activity activity, boolean translucentStatus) {
        if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Loads the native ad of the placement into the container.
     */
    protected void loadAd(RelativeLayout container, String placement) {
    }
}
