/*
 * Draws a circular track with a progress arc that sweeps clockwise from the top through a full
 * turn over 3.5 seconds after startAnimation is called. Nothing is drawn until onSizeChanged has
 * recorded a nonzero size and startAnimation has set animating. startAnimation polls every 200 ms
 * until the view has a size, then drives sweepAngle from an animator that redraws on each update.
 */
package com.telbetia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velverex.AppContextHolder;
import com.velverex.DeviceUtils;
import com.velverex.CircleViewResources;

public class CircleView extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF bounds;
    private int sweepAngle;
    /**
     * The 2dp inset matches the stroke width, so the stroke, which is centred on the oval's edge,
     * stays inside the view.
     */
    private static final int inset = DeviceUtils.dpToPx(2.0F);
    private int viewWidth;
    private int viewHeight;
    /**
     * Runs the delayed retries in startAnimation on the thread that built the view.
     */
    private Handler handler = new Handler();
    /**
     * Stays false until startAnimation finds a nonzero size; onDraw draws nothing while it is
     * false.
     */
    private boolean animating;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleView(Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(ContextCompat
                .getColor(AppContextHolder.getContext(), CircleViewResources.ColorIds.trackColor));
        trackPaint.setStrokeWidth(DeviceUtils.dpToPx(2.0F));
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat
                .getColor(AppContextHolder.getContext(), CircleViewResources.ColorIds.progressColor));
        progressPaint.setStrokeWidth(DeviceUtils.dpToPx(2.0F));
        progressPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (!animating) {
            return;
        }

        // The rectangle is built from the size at the first draw and kept; later onSizeChanged
        // calls update only the width and height fields. For example, a 100px view at a density of
        // 2 gives an inset of 4px and an oval from 4 to 96.
        if (bounds == null) {
            bounds = new RectF(inset, inset, viewWidth - inset, viewHeight - inset);
        }

        // The full grey track is drawn first so the progress arc paints over it.
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // An angle of -90 is twelve o'clock and a positive sweep runs clockwise, so a sweep of 180
        // covers the right half from top to bottom.
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void startAnimation() {
        // The retry repeats every 200 ms with no limit until both dimensions are nonzero.
        if (viewWidth == 0 || viewHeight == 0) {
            // not laid out yet, retry later
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            }, 200);
            return;
        }
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(0, 360)
                .setDuration(3500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast unboxes to degrees from 0 to 360.
                sweepAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }


}
