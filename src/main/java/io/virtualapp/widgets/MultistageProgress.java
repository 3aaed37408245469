/*
 * Draws a horizontal bar split into colored segments whose widths follow the weights in
 * colorRates, filled from the left only as far as progress/maxProgress of the view width.
 * computeSegments keeps segmentRects and totalWeight in step with colorRates and must run whenever
 * the list is replaced, as setColorWrapperRateList does. setProgress repaints and tells an
 * optional listener which segment the fill edge lies in. animateProgress drives setProgress from
 * an ObjectAnimator, which is cancelled when the view leaves its window.
 */
package io.virtualapp.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velverex.IntFloatPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度条
 */
public class MultistageProgress extends View {

    ObjectAnimator animator;
    /**
     * One reusable Rect per segment, kept at the same length as colorRates.
     */
    private Rect[] segmentRects;
    /**
     * Sum of all segment weights, used as the divisor for each segment's width.
     */
    private float totalWeight;
    private Paint  progressPaint;
    private Paint  trackPaint;
    private Paint  borderPaint;
    private List<IntFloatPair> colorRates = new ArrayList<>();

    private float progress = 10;
    private float maxProgress = 100;

    public interface ProgressChangeListener {
        void onProgressChanged(float value, int colorIndex);
    }

    private ProgressChangeListener progressListener;

    public MultistageProgress(Context context) {
        super(context);
        initPaints();
    }

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MultistageProgress(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultistageProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }


    public ProgressChangeListener getProgressChangeListener() {
        return progressListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animation so it no longer sets progress on a detached view.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segmentRects == null) {
            return;
        }
        // A non-positive maximum is replaced by the view width, so progress is then read in
        // pixels.
        if (maxProgress <= 0) {
            maxProgress = getWidth();
        }
        int right = 0;
        int barHeight = getHeight();
        // Segments are laid left to right and clipped at the fill edge. With width 300, progress
        // 40 of 100 and weights 1, 1, 2, the edge is 120. Segment 0 fills 0–75, segment 1 is cut
        // from 75–150 to 75–120, and segment 2 starts at 150, past the edge, so drawing stops.
        int progressWidth = (int) toWidthPx(progress, maxProgress);

        for (int i = 0; i < colorRates.size(); i++) {

            final Rect segmentRect = segmentRects[i];
            final int segmentColor = ContextCompat.getColor(getContext(), colorRates.get(i).intValue);
            progressPaint.setColor(segmentColor);
            int left = (right);
            int width = (int) toWidthPx(colorRates.get(i).floatValue, totalWeight);
            if (progressWidth < left) {
                return;
            }
            right += width;
            int segmentRight = right;
            if (progressWidth < right) {
                segmentRight = progressWidth;
            }
            segmentRect.set(left, 0, segmentRight, barHeight);
            canvas.drawRect(segmentRect, progressPaint);
        }
    }

    /**
     * Adding 0.5 before callers cast to int rounds non-negative widths to the nearest pixel; a
     * zero total gives Infinity or NaN from float division, not an exception.
     */
    public float toWidthPx(float value, float total) {
        return ((float) getWidth()) * (value / total) + 0.5f;
    }


    /**
     * Called from every constructor; the field initializer has already made colorRates an empty
     * list, so computeSegments starts with no segments and a zero total.
     */
    public void initPaints() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setColor(0xffff0000);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setColor(Color.parseColor("#d9d9d9"));

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setColor(Color.parseColor("#e7eaf0"));
        borderPaint.setStrokeWidth(2);
        computeSegments();
    }

    public void animateProgress(float from, float to, long duration) {
        // A call made while an animation runs is ignored rather than restarting it.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The start value is shown at once, and the maximum becomes the end value so the bar is
        // full when the animation ends.
        setProgress((int) from);
        setMaxProgress((int) to);
        // ObjectAnimator sets the progress property through setProgress, and the update listener
        // also calls setProgress, with the value truncated to an int, on each frame.
        animator = ObjectAnimator.ofFloat(this, "progress", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Log.d(this.getClass().getName(), "进度值 " + value);
                setProgress((int) value);
            }
        });
        animator.start();
    }


    /**
     * The list is kept by reference, so later changes to its contents reach segmentRects and
     * totalWeight only when computeSegments runs again.
     */
    public void setColorWrapperRateList(List<IntFloatPair> colorRates) {
        this.colorRates = colorRates;
        computeSegments();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
        dispatchProgress();
    }

    /**
     * Reports the index of the first segment whose cumulative width reaches the fill edge, or 0 if
     * none does. With widths 75, 75 and 150 and an edge at 120, the sums are 75 then 150, so index
     * 1 is reported.
     */
    private void dispatchProgress() {
        if (progressListener != null) {
            int currentProgressWidth = (int) toWidthPx(getProgress(), getMaxProgress());
            int widthSum = 0;
            int colorIndex = 0;
            for (int i = 0; i < colorRates.size(); i++) {
                int segmentWidth = (int) toWidthPx(colorRates.get(i).floatValue, totalWeight);

                widthSum += segmentWidth;
                if (widthSum >= currentProgressWidth) {
                    colorIndex = i;
                    break;
                }
            }
            progressListener.onProgressChanged(getProgress(), colorIndex);
        }

    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressListener = progressChangeListener;
    }

    public void setProgressColor(int progressColor) {
        this.trackPaint.setColor(progressColor);
    }

    /**
     * Reallocates the rects and recomputes totalWeight from scratch, so it can run any number of
     * times.
     */
    public void computeSegments() {
        segmentRects = new Rect[colorRates.size()];
        totalWeight = 0;
        for (int i = 0; i < colorRates.size(); i++) {
            totalWeight += colorRates.get(i).floatValue;
            segmentRects[i] = new Rect();
        }
    }
}
