/*
 * Shows a small ball image in its own overlay window, pinned to the bottom-left or bottom-right
 * corner chosen at construction. Touches go to a SwipeTouchListener, and each completed swipe is
 * tracked and passed to the SwipeListener along with the ball's side. When autoMinimize is on, a
 * touch outside the window or the listener's third callback shrinks the image to a third of its
 * width, and resizeTask later restores the full scaled size.
 */
package com.velverex;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingBall extends FrameLayout {
    public interface SwipeListener {
        void onSwipe(boolean left);
    }

    private static final Logger LOG = LoggerFactory.getLogger(FloatingBall.class.getSimpleName());
    private static final float SHRINK_RATIO = 0.33333334f;
    /**
     * Decides which corner the window uses and which side is reported on a swipe; constructors
     * without this argument use the left.
     */
    private final boolean left;
    private WindowManager windowManager;
    private ImageView iconView;
    private int iconWidth, iconHeight;
    private float scale = 1f;
    private boolean autoMinimize = true;

    /**
     * Restores the image to its full size at the current scale; it is removed before every post,
     * so only one restore is ever pending.
     */
    private final Runnable resizeTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.width = (int) (iconWidth * scale);
            params.height = (int) (iconHeight * scale);
            iconView.setLayoutParams(params);
        }
    };

    private SwipeListener listener;

    public FloatingBall(Context context) {
        super(context);

        left = true;
        init(context);
    }

    public FloatingBall(Context context, boolean left) {
        super(context);

        this.left = left;
        init(context);
    }

    public FloatingBall(Context context, AttributeSet attrs) {
        super(context, attrs);

        left = true;
        init(context);
    }

    public FloatingBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        left = true;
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

    private void init(Context context) {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        Drawable iconImage = getResources().getDrawable(AppRes.Drawables.floatingBall);

        iconWidth = iconImage.getIntrinsicWidth();
        iconHeight = iconImage.getIntrinsicHeight();

        iconView.setImageResource(AppRes.Drawables.floatingBall);

        // The image is sized from the drawable's intrinsic size; scale is still 1 here, so it
        // starts at full size.
        addView(iconView, new FrameLayout.LayoutParams((int) (iconWidth * scale),
                (int) (iconHeight * scale)));

        // Twice the system touch slop is the swipe listener's slop, and twice that its swipe
        // distance. A system slop of 8 px gives 16 and 32.
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        // The progress callback is left empty, so a partial swipe changes nothing on screen.
        OnTouchListener touchListener = new SwipeTouchListener(getContext(), new ValueCallback<Float>() {
            @Override
            public void onValue(Float progress) {
            }
        }, new Runnable() {
            @Override
            public void run() {
                EventTracker.track(Constants.EVENT_FLOATING_BALL, left);

                if (listener != null) {
                    listener.onSwipe(left);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (autoMinimize) {
                    // This restore comes after 2 s, against 1 s after an outside touch.
                    scheduleResize(2000);
                }
            }
        }, slop, slop * 2);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_OUTSIDE arrives only because the window sets FLAG_WATCH_OUTSIDE_TOUCH;
                // the event is still passed on to the swipe listener.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (autoMinimize) {
                        scheduleResize(1000);
                    }
                }

                return touchListener.onTouch(view, event);
            }
        });
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        try {
            // An already attached view counts as success; false means adding the window threw.
            if (getParent() != null) return true;

            windowManager.addView(this, createLayoutParams(left));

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

    public void setAutoMinimize(boolean autoMinimize) {
        this.autoMinimize = autoMinimize;
    }

    public void setScale(float scale) {
        // An unchanged scale returns early; otherwise a zero-delay post replaces any pending
        // restore, so the new size applies even while the image is shrunk.
        if (scale == this.scale) return;

        this.scale = scale;

        removeCallbacks(resizeTask);
        postDelayed(resizeTask, 0);
    }

    public static WindowManager.LayoutParams createLayoutParams(boolean left) {
        // The window is not touch-modal, so outside touches reach other windows; it watches
        // outside touches, so it still hears of them; and it is not focusable, so it never takes
        // key input.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                ShortcutHelper.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);

        params.gravity = left ? Gravity.BOTTOM | Gravity.LEFT : Gravity.BOTTOM | Gravity.RIGHT;
        // x and y of 0 keep the ball flush in the chosen bottom corner.
        params.x = 0;
        params.y = 0;

        return params;
    }

    // Shrinks the icon to a narrow strip, then restores its full size after the delay.
    private void scheduleResize(long delay) {
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // Example: a 90 px wide image at scale 1 shrinks to 30 px wide, while its height keeps the
        // full scaled value.
        params.width = (int) (iconWidth * scale * SHRINK_RATIO);
        params.height = (int) (iconHeight * scale);
        iconView.setLayoutParams(params);

        removeCallbacks(resizeTask);
        postDelayed(resizeTask, delay);
    }
}
