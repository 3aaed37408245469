/*
 * Custom view that draws a horizontal battery. onSizeChanged records the size, and onDraw derives
 * the body geometry from it on every frame. setChargePercent stores a fraction from 0 to 1 and
 * starts the endless wave animator, whose updates write waveOffset and invalidate the view. The
 * charged area is a closed path: a wavy right edge that returns along the left side. At a fraction
 * of 1 or more, a full rounded rect replaces it. stopWave ends the redraws that the animator
 * drives.
 */
package com.zy.bat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.velverex.DeviceUtils;
import com.velverex.R;

/**
 * Battery icon with a rounded body and a terminal nub. The body is filled from the left up to
 * chargePercent by a wavy edge that scrolls down while waveAnimator runs.
 */
public class BatteryWaveView extends View {

    private int centerX;// view的X轴
    private int centerY;// view的Y轴
    private float radius;
    private Paint fillPaint;
    private Paint linePaint;
    /**
     * Used as the inset on every side and as the body's left edge, and it shrinks the wave range,
     * so changing it moves all the geometry.
     */
    private int strokeWidth = 5;
    private float waveOffset;//波浪偏移 Y
    private Path wavePath;// 定义路径
    private int viewWidth;//view的宽度
    private int viewHeight;//view的高度
    private Paint titlePaint;
    private Paint textPaint;
    private Paint waveFillPaint;
    private Paint strokePaint;
    private Paint outlinePaint;
    private ValueAnimator waveAnimator;
    private RectF bodyRect;
    private RectF terminalRect;
    private float bodyBottom;
    private float bodyTop;
    private float bodyLeft;
    private float bodyRight;
    /**
     * Fraction from 0 to 1. onDraw multiplies it by the body width to place the wave edge.
     */
    private double chargePercent = 0;


    public BatteryWaveView(Context context) {
        super(context);
        initPaints();
    }

    public BatteryWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        chargePercent = 0;

        waveFillPaint = new Paint();
        waveFillPaint.setAntiAlias(true);
        waveFillPaint.setColor(getResources().getColor(R.color.battery_progress));
        waveFillPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(getResources().getColor(R.color.battery_background));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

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

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Integer division: 5 / 5 gives a width of 1.
        outlinePaint.setStrokeWidth(strokeWidth / 5);
        outlinePaint.setColor(getResources().getColor(R.color.battery_progress));

        wavePath = new Path();

        // Offset runs from 0 to 40dp minus two stroke widths every 1.5 s, repeating forever, and
        // shifts the wave start downward.
        waveAnimator = ValueAnimator.ofFloat(0, DeviceUtils.dpToPx(40) - strokeWidth * 2);
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every update redraws the whole view, so the wave moves only while the animator
                // runs.
                waveOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // Leaves a stroke width on each side plus 20px for the terminal nub.
        float width = (viewWidth - strokeWidth * 2 - 15) - 5;
        float height = viewHeight - strokeWidth * 2;
        bodyLeft = strokeWidth;
        // For a 200×70 view, width is 170 and height is 60, so the body spans x 5 to 185 and y 5
        // to 65, and radius is 30.
        bodyTop = centerY - height / 2;
        bodyRight = centerX + width / 2;
        bodyBottom = centerY + height / 2;
        radius = height / 2;
        // Built only on the first draw. After that bodyRect holds the outline rect assigned at the
        // end of onDraw.
        if (bodyRect == null) {
            bodyRect = new RectF(bodyLeft, bodyTop, bodyRight, bodyBottom);
        }
        // The outline at the end of onDraw switches this paint to STROKE, so the fill style has to
        // be set again on every draw.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(bodyRect, DeviceUtils.dpToPx(3), DeviceUtils.dpToPx(3), fillPaint);

        // Keeps the first-draw position: a nub 30px tall, centred vertically, from bodyRight − 5
        // to bodyRight + 10.
        if (terminalRect == null) {
            terminalRect = new RectF(bodyRight - 5, viewHeight / 2 - 15,
                    bodyRight + 10, viewHeight / 2 + 15);
        }
        canvas.drawRoundRect(terminalRect, DeviceUtils.dpToPx(3), DeviceUtils.dpToPx(3), fillPaint);


        // Each loop pass adds two quadratic segments that bulge 5px right and then left, each
        // dropping one radius. The loop runs at radius, 2·radius and 3·radius, three passes, so
        // with height 60 the edge starts 60px above bodyTop and spans 180px.
        if (chargePercent < 1) {
            wavePath.reset();
            // Start x is the charge edge: with width 170 and a fraction of 0.5, x = 85 + 5 = 90.
            // waveOffset pushes the start point down from two radii above bodyTop.
            wavePath.moveTo((float) (chargePercent * width + strokeWidth),
                    bodyTop - radius * 2 + waveOffset);
            for (float i = radius; i <= radius * 3; i += radius) {
                wavePath.rQuadTo(5, radius / 2, 0, radius);
                wavePath.rQuadTo(-5, radius / 2, 0, radius);
            }
            // The pen ends six radii below its start. These lines run back up the left edge, and
            // close then joins bodyTop to the start point, so the area left of the wave is filled.
            wavePath.lineTo(bodyLeft, bodyBottom - 3);
            wavePath.lineTo(bodyLeft, bodyTop);
            wavePath.close();

            canvas.drawPath(wavePath, waveFillPaint);
        } else {
            // At a fraction of 1 or more, the whole body takes the wave colour and no edge is
            // drawn.
            canvas.drawRoundRect(bodyRect, DeviceUtils.dpToPx(3), DeviceUtils.dpToPx(3), waveFillPaint);
        }

        // The outline extends 3px above and 4px below the body.
        bodyRect = new RectF(bodyLeft, bodyTop - 3, bodyRight, bodyBottom + 4);
        // The outline reuses fillPaint at strokeWidth, drawn after the charge fill so that it
        // stays on top.
        fillPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(bodyRect, DeviceUtils.dpToPx(3), DeviceUtils.dpToPx(3), fillPaint);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only stores the size. The next onDraw derives all the geometry from it.
        viewWidth = w;
        viewHeight = h;
    }

    public void startWave() {
        // The isRunning check keeps repeated calls, such as one from each setChargePercent, from
        // calling start again on a running animator.
        if (waveAnimator != null && !(waveAnimator.isRunning())) {
            waveAnimator.start();
        }
    }

    /**
     * Does not redraw by itself. The running animator's updates trigger the redraws.
     */
    public void setChargePercent(double chargePercent) {
        this.chargePercent = chargePercent;
        startWave();
    }

    /**
     * waveOffset keeps its last value after cancelling.
     */
    public void stopWave() {
        if (waveAnimator != null && waveAnimator.isRunning()) {
            // Cancel stops the updates, so the view stays on its last frame until something else
            // invalidates it.
            waveAnimator.cancel();
        }
    }
}
