/*
 * Plays a single ObjectAnimator on a named float property of a view and starts it at once.
 * animateInts widens its int values and hands them to animateFloats, which sets the duration,
 * applies the optional interpolator and listener, and starts the animator.
 */
package com.velverex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Starts one property animation of a view; the listener and interpolator may be null.
 */
public final class ViewAnimator {
    /**
     * ObjectAnimator resolves these names to the view's matching setter, such as setTranslationY.
     */
    public static final String PROP_TRANSLATE_Y_NAME = "translationY";
    public static final String PROP_SCALE_X_NAME = "scaleX";
    public static final String PROP_ALPHA_NAME = "alpha";
    public static final String PROP_ROTATION_NAME = "rotation";

    /**
     * The view properties are floats, so the whole-number values are animated as floats.
     */
    public static void animateInts(View view, String property, Animator.AnimatorListener listener,
                                   TimeInterpolator interpolator, long duration, int[] values) {
        // Each value is widened one to one, so the float array keeps the same length and order.
        float[] floats = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            floats[i] = values[i];
        }
        animateFloats(view, property, listener, interpolator, duration, floats);
    }

    public static void animateFloats(View view, String property, Animator.AnimatorListener listener,
                                     TimeInterpolator interpolator, long duration, float... values) {
        // The animator is not returned, so a caller reaches it only through the listener
        // callbacks.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        // Without an interpolator, the animator keeps its default easing.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
