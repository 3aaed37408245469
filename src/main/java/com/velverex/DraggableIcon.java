/*
 * Shows a draggable icon in its own overlay window and moves it by rewriting the window's
 * LayoutParams on each touch move. On release, a short tap snaps the icon to the nearer side at
 * once, saves the spot, logs the event and fires the click listener, while a real drag animates to
 * the nearer side and saves when the animation ends. The position lives in SharedPreferences under
 * positionXKey and positionYKey. configure must run before show for a saved spot to be used;
 * otherwise the icon opens at the right edge, halfway down.
 */
package com.velverex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class DraggableIcon extends AppCompatImageView {
    private static final Logger LOG = LoggerFactory.getLogger(DraggableIcon.class.getSimpleName());

    private WindowManager windowManager;
    private int touchSlop;
    private int statusBarHeight;
    private SharedPreferences prefs;

    /**
     * These keys are static and mutable, so changing one affects every instance and redirects
     * later saves and loads.
     */
    public static String positionXKey = Constants.PREF_ICON_X;
    public static String positionYKey = Constants.PREF_ICON_Y;

    private PointF touchStart;
    private PointF lastTouch;
    private PointF touchOffset;

    public DraggableIcon(Context context) {
        super(context);
        init(context);
    }

    public DraggableIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DraggableIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The screen width can change here, so an earlier right-edge x may no longer equal it and
        // is snapped again.
        snapToEdge();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        snapToEdge();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int screenWidth = LayoutUtil.getScreenWidth(getContext());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // This is where the finger sits inside the icon. Moves subtract it so that point
                // stays under the finger, e.g. grabbed at x 10 with raw x 300 gives params.x 290.
                touchOffset = new PointF(event.getX(), event.getY());
                touchStart = new PointF(event.getRawX(), event.getRawY() - statusBarHeight);
                // A tap with no MOVE leaves lastTouch equal to touchStart, so it counts as a
                // click.
                lastTouch = new PointF(touchStart.x, touchStart.y);
            }

            break;
            case MotionEvent.ACTION_MOVE: {
                lastTouch = new PointF(event.getRawX(), event.getRawY() - statusBarHeight);
                params.x = (int) (lastTouch.x - touchOffset.x);
                params.y = (int) (lastTouch.y - touchOffset.y);

                updatePosition(params, false);
            }

            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (GeometryUtil.isNear(lastTouch, touchStart, touchSlop)) {
                    // A tap picks the side from the current x: on a 1080 px screen, 540 or less
                    // goes to 0 and anything more goes to 1080.
                    params.x = params.x <= screenWidth / 2 ? 0 : screenWidth;

                    // The position is saved before tracking because isAtLeftEdge reads the saved
                    // position, not the params.
                    updatePosition(params, true);

                    EventTracker.track(Constants.EVENT_ICON_CLICK, isAtLeftEdge());

                    performClick();
                } else {
                    snapToEdge();
                }
            }

            break;
        }

        // Every event is consumed, so clicks reach the listener only through performClick above.
        return true;
    }

    public void configure(SharedPreferences prefs, int backgroundResId, OnClickListener listener) {
        this.prefs = prefs;

        setBackgroundResource(backgroundResId);
        setOnClickListener(listener);
    }

    public boolean show() {
        try {
            // An already attached view counts as success, so repeated calls never add it twice.
            if (getParent() != null) return true;

            WindowManager.LayoutParams params = createLayoutParams(loadPosition());

            windowManager.addView(this, params);

            return true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    public boolean hide() {
        try {
            if (getParent() == null) return true;

            windowManager.removeView(this);

            return true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    private void init(Context context) {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        statusBarHeight = LayoutUtil.getStatusBarHeight(context);

        ViewConfiguration config = ViewConfiguration.get(context);

        touchSlop = config.getScaledTouchSlop();
    }

    public static WindowManager.LayoutParams createLayoutParams(Point position) {
        // The window is not focusable, so key input stays with the window below, and not
        // touch-modal, so touches outside the icon pass through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                ShortcutHelper.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);

        // Top-left gravity makes x and y plain offsets from the top-left corner, the same values
        // that are saved and loaded.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = position.x;
        params.y = position.y;

        return params;
    }

    private void savePosition(WindowManager.LayoutParams params) {
        if (prefs == null) return;

        prefs.edit().putInt(positionXKey, params.x).putInt(positionYKey, params.y).apply();
    }

    private void updatePosition(WindowManager.LayoutParams params, boolean save) {
        try {
            // updateViewLayout throws when the view is not attached to the window manager; that is
            // ignored, and the save below still runs.
            windowManager.updateViewLayout(this, params);
        } catch (Exception e) {
        }

        if (save) {
            savePosition(params);
        }
    }

    private Point loadPosition() {
        int screenWidth = LayoutUtil.getScreenWidth(getContext());
        int screenHeight = LayoutUtil.getScreenHeight();

        if (prefs == null) {
            return new Point(screenWidth, screenHeight / 2);
        }

        // These defaults match the no-prefs case: the right edge at half the screen height.
        int x = prefs.getInt(positionXKey, screenWidth);
        int y = prefs.getInt(positionYKey, screenHeight / 2);

        return new Point(x, y);
    }

    public boolean isAtLeftEdge() {
        Point point = loadPosition();

        // Checks the saved x, so it can lag the live params until a save happens; an icon at the
        // right edge has x equal to the screen width.
        return point != null && point.x <= 0;
    }

    private void snapToEdge() {
        final int screenWidth = LayoutUtil.getScreenWidth(getContext());
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();

        // An icon already at an edge needs no animation and no save.
        if (params.x == 0 || params.x == screenWidth) return;

        int edgeX = params.x <= screenWidth / 2 ? 0 : screenWidth;
        ValueAnimator valueAnim = ValueAnimator.ofInt(params.x, edgeX);

        // Each frame moves the window without saving; the position is saved once, when the 150 ms
        // animation ends.
        valueAnim.setDuration(150);
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (int) animation.getAnimatedValue();

                updatePosition(params, false);
            }
        });
        valueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                savePosition(params);
            }
        });
        valueAnim.start();
    }
}
