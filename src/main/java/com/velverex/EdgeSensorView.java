/*
 * Adds a one-pixel-wide, full-height overlay window at the top-left that can neither take focus
 * nor receive touches. It asks StatusBarMonitor to update whenever its view tree reports a global
 * layout pass. isAtTop reports whether the view's on-screen y is 0.
 */
package com.velverex;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class EdgeSensorView extends AppCompatImageView {
    private static final Logger LOG = LoggerFactory.getLogger(EdgeSensorView.class.getSimpleName());

    private WindowManager windowManager;

    public EdgeSensorView(Context context) {
        super(context);
        init(context);
    }

    public EdgeSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EdgeSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void show() {
        try {
            // Does nothing when the view is already attached; unlike the other overlays, it
            // returns no result, and a failure is only reported.
            if (getParent() != null) return;

            WindowManager.LayoutParams params = createLayoutParams();

            windowManager.addView(this, params);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public boolean isAtTop() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);

        // getLocationOnScreen fills loc with x, then y; only y is compared, e.g. a window pushed
        // down by 24 px gives 24 and false.
        return loc[1] == 0;
    }

    private void init(final Context context) {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        final ViewTreeObserver observer = getViewTreeObserver();
        // The listener is registered once in init and never removed, so the monitor updates on
        // every layout of this view's tree.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                StatusBarMonitor monitor = StatusBarMonitor.getInstance(context);

                monitor.update();
            }});
    }

    public static WindowManager.LayoutParams createLayoutParams() {
        // Width 1 with MATCH_PARENT height makes a column down the left edge; because the window
        // is not touchable, every touch goes to the windows beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                1, WindowManager.LayoutParams.MATCH_PARENT,
                ShortcutHelper.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.RGBA_8888);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;

        return params;
    }
}
