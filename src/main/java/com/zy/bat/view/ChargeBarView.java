/*
 * Draws a bar of fixed width along the bottom of the view, with three text labels and two triangle
 * markers above it. The bar width comes from the screen width at construction, not from the view
 * size. setChargePercent stores a fraction and calls startAnimations. That runs a single 5 s slide
 * of progressRect from the left, and when the slide ends, an endless 2 s shimmer that slides
 * fillRect. Both animators only change the rects and invalidate, and onDraw paints whatever the
 * rects hold. stopAnimations cancels both.
 */
package com.zy.bat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.velverex.DeviceUtils;
import com.velverex.R;

/**
 * Horizontal charge bar with a background strip, a progress rect that slides in once, and a
 * gradient fill that then repeats a sliding shimmer. Two labelled markers with triangle tips sit
 * on the bar.
 */
public class ChargeBarView extends View {
    /**
     * Height of the bar strip. The labels and markers use the space above barTop.
     */
    private float barHeight = DeviceUtils.dpToPx(30);
    /**
     * Gap between the labels and the markers. Half of it sets the triangle's half-width and
     * height.
     */
    private float padding = DeviceUtils.dpToPx(10);
    /**
     * Fixed at construction from the screen width, so the bar ignores the view's own width.
     */
    private float barWidth;//一个条的宽度
    private int offset = 0;
    private double chargePercent = 0;
    private Paint progressPaint;
    private RectF progressRect;
    private RectF fillRect;
    private Paint backgroundPaint;
    private int height;
    private float width;
    private int strokeWidth = 10;
    private LinearGradient gradient;
    private Paint linePaint;
    private Paint titlePaint;
    private Paint markerPaint;
    private Path markerPath;
    private int initialValue = 0;
    private Paint shaderPaint;
    /**
     * Never assigned, so it stays 0 and the background and progress rects start at the left edge.
     */
    private float startX;
    private float halfWidth;
    /**
     * Both animators are created by the first startAnimations call and are kept afterwards.
     */
    private ValueAnimator shimmerAnimator;
    private ValueAnimator fillAnimator;
    private boolean initialized;
    private float fillLeft;
    private float fillRight;
    private float fillTop;
    private float fillBottom;
    private Matrix matrix;
    private int cachedHeight;
    private Paint textPaint;
    private Rect textBounds;
    /**
     * Starts empty, so nothing appears above the second marker until setHours is called.
     */
    private String hours;
    private boolean animationFinished;
    private RectF backgroundRect;
    private float markerX;
    private float progressRight;
    private float textBaseline;
    private float barTop;
    private float barBottom;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };


    public ChargeBarView(Context context) {
        super(context);
        initPaints();
    }

    public ChargeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        chargePercent = 0;
        initialized = false;
        hours = "";

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.battery_progress));
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(getResources().getColor(R.color.battery_background));

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setStrokeWidth(strokeWidth);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);
        textPaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(25);
        titlePaint.setColor(getResources().getColor(R.color.battery_title));


        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Integer division: 10 / 5 gives a stroke width of 2.
        markerPaint.setStrokeWidth(strokeWidth / 5);
        markerPaint.setColor(getResources().getColor(R.color.battery_progress));

        markerPath = new Path();
        textBounds = new Rect();

        // Screen width minus 10dp on each side and 5dp on each side. If dpToPx(10) is 30 and
        // dpToPx(5) is 15, a 1080px screen gives 1080 - 60 - 30 = 990px.
        barWidth = DeviceUtils.getScreenWidth()
                - DeviceUtils.dpToPx(10) * 2
                - DeviceUtils.dpToPx(5) * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width always comes from barWidth, so the value stored by onSizeChanged is overwritten
        // here.
        width = barWidth;
        height = getHeight();
        halfWidth = width / 2;
        cachedHeight = height;
        // The bar fills the bottom 30dp of the view. Labels and marker tips are drawn above
        // barTop.
        barTop = cachedHeight - barHeight;
        // Right edge for the first-draw progress rect: with a fraction of 0.5 and width 990, it is
        // 495.
        progressRight = (float) chargePercent * width;
        barBottom = cachedHeight;

        // These rects are built on the first draw only. Later charge changes reach them through
        // setChargePercent and the animators.
        if (backgroundRect == null) {
            backgroundRect = new RectF(startX, barTop, width, barBottom);
        }
        if (progressRect == null) {
            progressRect = new RectF(startX, barTop, progressRight, barBottom);
        }
        // Background first, then progress over it. fillRect is painted on top of both further
        // down.
        canvas.drawRect(backgroundRect, backgroundPaint);
        canvas.drawRect(progressRect, progressPaint);


        if (fillRect == null) { // 创建填充矩形和渐变效果
            // The rect runs from 0 to the charged width. The shimmer later moves left and right
            // together, which keeps that width.
            fillLeft = 0;
            fillTop = barTop;
            fillRight = (float) (width * chargePercent);
            fillBottom = barBottom;
            fillRect = new RectF(fillLeft, fillTop, fillRight, fillBottom);

            // This y is half the bar height measured from 0. A horizontal gradient's colour
            // depends only on x, so the value has no effect on the colours.
            float centerY = (fillBottom - fillTop) / 2; // 渐变色
            gradient = new LinearGradient(0, centerY, width,
                    centerY, new int[]{Color.parseColor("#72C15F"), Color.parseColor("#A3DD90")},
                    null, Shader.TileMode.CLAMP); // 渐变色
            matrix = new Matrix();
        }
        // The gradient spans the full bar in view coordinates, so as fillRect slides, the colours
        // under it stay fixed instead of moving with the rect.
        shaderPaint.setShader(gradient);
        canvas.drawRect(fillRect, shaderPaint);


        String text = getResources().getString(R.string.battery_bar_start);
        // textBounds is shared by every label. Each getTextBounds call overwrites it, so each
        // measurement has to be used before the next one.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Baseline sits half the text height plus 5dp above the bar bottom.
        textBaseline = barBottom - textBounds.height() / 2 - DeviceUtils.dpToPx(5);
        canvas.drawText(text, padding, textBaseline, textPaint);

        // First marker sits one padding to the right of the start label.
        markerX = (padding + textBounds.width() + padding);
        canvas.drawLine(markerX, barTop, markerX, barBottom, linePaint);

        markerPath.reset();
        // The triangle points up. If padding is 30, the apex is 15px above barTop and the base
        // runs from markerX − 15 to markerX + 15.
        markerPath.moveTo(markerX, barTop - padding / 2);
        markerPath.lineTo(markerX - padding / 2, barTop);
        markerPath.lineTo(markerX + padding / 2, barTop);
        markerPath.close();
        // The tip takes the progress colour once the charged width reaches its left edge, and the
        // background colour otherwise.
        markerPaint.setColor(chargePercent * width >= (markerX - padding / 2) ? getResources().getColor(R.color.battery_progress) : getResources().getColor(R.color.battery_background));
        canvas.drawPath(markerPath, markerPaint);

        String topText = getResources().getString(R.string.battery_bar_marker);
        // Measured with titlePaint, the paint that draws this label, so the centring on the marker
        // matches the drawn text.
        titlePaint.getTextBounds(topText, 0, topText.length(), textBounds);
        // The baseline sits 3dp above the marker's apex.
        canvas.drawText(topText, markerX - textBounds.width() / 2, barTop - padding / 2 - DeviceUtils.dpToPx(3), titlePaint);


        String topText2 = getResources().getString(R.string.battery_bar_middle);
        textPaint.getTextBounds(topText2, 0, topText2.length(), textBounds);
        // Centred on the bar's midpoint, on the same baseline as the start label.
        canvas.drawText(topText2, width / 2 - textBounds.width() / 2, textBaseline, textPaint);


        String lastText = getResources().getString(R.string.battery_bar_end);
        textPaint.getTextBounds(lastText, 0, lastText.length(), textBounds);
        // Right-aligned one padding in from the bar's end. textBounds now holds this label's size,
        // which the second marker uses next.
        canvas.drawText(lastText, width - textBounds.width() - padding, textBaseline
                , textPaint);

        // markerX is reused for the second marker, one padding left of the end label.
        markerX = (width - textBounds.width() - 2 * padding);
        canvas.drawLine(markerX, barTop, markerX, barBottom, linePaint);
        markerPath.reset();
        markerPath.moveTo(markerX, barTop - padding / 2);
        markerPath.lineTo(markerX - padding / 2, barTop);
        markerPath.lineTo(markerX + padding / 2, barTop);
        markerPath.close();
        // With width 990, padding 30 and markerX 900, the tip takes the progress colour from a
        // fraction of 885 / 990, about 0.894.
        markerPaint.setColor(chargePercent * width >= (markerX - padding / 2) ? getResources().getColor(R.color.battery_progress) : getResources().getColor(R.color.battery_background));
        canvas.drawPath(markerPath, markerPaint);

        // hours is centred above the second marker. setHours does not redraw, so new text appears
        // on the next draw.
        titlePaint.getTextBounds(hours, 0, hours.length(), textBounds);
        canvas.drawText(hours, markerX - textBounds.width() / 2,
                barTop - padding / 2 - DeviceUtils.dpToPx(3), titlePaint);

        initialized = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onDraw recomputes all of these from barWidth and getHeight, so these values last only
        // until the next draw.
        width = w;
        height = h;
        barTop = height - barHeight;
        progressRight = (float) chargePercent * width;
        barBottom = height;
    }

    /**
     * Each animator is created once. Later calls only retarget the shimmer range. With
     * chargePercent 0.5 and barWidth 990, both run from -495 to 0.
     */
    public void startAnimations() {
        if (fillAnimator == null) {
            // The start value is minus the charged width, so the rect begins entirely left of x 0
            // and slides right until its left edge reaches 0.
            fillAnimator = ValueAnimator.ofFloat(-(float) chargePercent * (barWidth), 0);
            fillAnimator.setDuration(5000);
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // progressRect is built in the first onDraw. Updates that arrive before it
                    // exists are ignored.
                    if (animation == null || progressRect == null) return;

                    // Moves the whole progress rect, keeping its width at chargePercent *
                    // barWidth.
                    progressRect.left = (float) animation.getAnimatedValue();
                    // chargePercent is read on every frame, so a change during the slide resizes
                    // the rect at once, while the start range stays as it was created.
                    progressRect.right = (float) animation.getAnimatedValue() + (float) chargePercent * (barWidth);
                    invalidate();
                }
            });
            fillAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after cancel(), so cancelling the fill
                    // starts the shimmer as well.
                    super.onAnimationEnd(animation);
                    animationFinished = true;
                    // shimmerAnimator is assigned further down in the same call, well before the 5
                    // s fill ends.
                    shimmerAnimator.start();
                }
            });
            fillAnimator.start();
        }

        // Repeats forever, restarting every 2 s, and slides the gradient fill in from the left.
        if (shimmerAnimator == null) {
            shimmerAnimator = ValueAnimator.ofFloat(-(float) chargePercent * (barWidth), 0);
            shimmerAnimator.setDuration(2000);
            // RESTART jumps back to minus the charged width at each repeat, so the fill reappears
            // from the left every 2 s instead of reversing.
            shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
            shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // fillRect is created in the first onDraw. Until then, updates are skipped.
                    if (fillRect == null) return;
                    fillRect.left = (float) animation.getAnimatedValue();
                    fillRect.right = fillRect.left + (float) chargePercent * (barWidth);
                    invalidate();
                }
            });
        }
        // Runs on every call, so the shimmer's range follows the current charge. The range of the
        // fill slide is never updated after creation.
        shimmerAnimator.setFloatValues(-(float) chargePercent * (barWidth), 0);
    }

    /**
     * Takes a fraction from 0 to 1, not a percentage, because it scales barWidth. Before the first
     * draw only the fraction is kept; onDraw builds progressRect from it.
     */
    public void setChargePercent(double value) {
        this.chargePercent = value;
        // Sets the right edge directly. While the fill slide is running, its next frame overwrites
        // this value.
        if (progressRect != null) progressRect.right = (float) value * (barWidth);
        startAnimations();
    }


    public void setHours(String hours) {
        this.hours = hours;
    }

    /**
     * The animators are kept after cancelling, so the next startAnimations does not recreate them
     * or replay the fill slide. The fill is cancelled first, because its end starts the shimmer.
     */
    public void stopAnimations() {
        if (fillAnimator != null && fillAnimator.isRunning()) {
            fillAnimator.cancel();
        }
        if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
            shimmerAnimator.cancel();
        }
    }


}
