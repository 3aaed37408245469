/*
 * Turns a single-pointer touch into its straight-line distance from the down point and feeds that
 * distance to the three callbacks. The down, move, up and cancel events are all consumed.
 */
package com.velverex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports how far a touch has moved from where it went down: progress 0..1 over distance, onSwipe
 * once when the move passes distance, and onRelease when the touch ends. Moves under slop count
 * as none.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    private final ValueCallback<Float> progress;
    private final Runnable onSwipe;
    private final Runnable onRelease;
    private final int slop;
    private final int distance;
    private float downX, downY;
    /**
     * This flag makes onSwipe fire once per gesture, and it is reset on each touch down.
     */
    private boolean swiped;

    public SwipeTouchListener(Context context, ValueCallback<Float> progress, Runnable onSwipe, Runnable onRelease,
                              int slop, int distance) {
        this.progress = progress;
        this.onSwipe = onSwipe;
        this.onRelease = onRelease;
        this.slop = slop;
        this.distance = distance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiped = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured in any direction, so a diagonal move counts in full.
                float moved = (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                if (moved < slop) {
                    moved = 0;
                }
                // Example: with slop 10 and distance 200, a 6-pixel move reports 0, a 100-pixel
                // move reports 0.5, and a 250-pixel move reports 1 and fires onSwipe.
                progress.onValue(Math.min(1f, moved / distance));
                if (!swiped && moved >= distance) {
                    swiped = true;
                    onSwipe.run();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onRelease runs on cancel as well as on up, whether or not a swipe happened.
                onRelease.run();
                return true;
        }
        // Other actions, such as extra pointers going down, are left unhandled.
        return false;
    }
}
