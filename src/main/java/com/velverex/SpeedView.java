/*
 * Draws a fixed-size, translucent black label over other apps and moves its own window while it is
 * dragged. The window's layout params are handed in through setParams; without them the view still
 * shows text but cannot be moved. Each gesture is classed as a drag or a tap: any move past the
 * system touch slop makes it a drag, and only a gesture that never became one opens the traffic
 * screen on release.
 */
package com.velverex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The overlay that shows the current download speed. It can be dragged; a tap opens the traffic
 * screen.
 */
public class SpeedView extends TextView {
    public int viewWidth;
    public int viewHeight;
    private WindowManager.LayoutParams params;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public SpeedView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The size is converted to pixels from density-independent units. For example, density 2.0
        // gives 160 by 56.
        viewWidth = (int) (80 * density);
        viewHeight = (int) (28 * density);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setTextSize(12);
        setText("0 KB/S");
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setSpeedText(String text) {
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // These are the window's position at touch down. Moves are applied as offsets from
                // it rather than step by step, so rounding never accumulates.
                startX = params != null ? params.x : 0;
                startY = params != null ? params.y : 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    // Once set, dragging stays true until the next touch down, so moving back
                    // inside the slop still counts as a drag and suppresses the tap.
                    dragging = true;
                }
                // updateViewLayout needs the view to be added to the window manager. A null parent
                // means it is not, so the move is skipped.
                if (dragging && params != null && getParent() != null) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    SpeedWindow.startMainActivity(getContext());
                }
                break;
        }
        // Every event is consumed, including the down, so the rest of the gesture keeps coming to
        // this view.
        return true;
    }
}
