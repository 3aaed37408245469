/*
 * Renders a circular gauge. onDraw paints an inner disc into a cached bitmap, lays the water shape
 * over it with SRC_ATOP so that only the disc's pixels are coloured, and copies the bitmap to the
 * screen under a full background ring. Two endless animators drive the redraws. The wave animator
 * shifts the water surface sideways by waveOffset, and the rotate animator turns the sweep shader
 * and the optional half-ring by angle. startAnimation polls until layout has supplied
 * halfWaveLength, and detaching from the window cancels both animators and any pending retries.
 */
package com.zy.bat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velverex.R;
import com.velverex.BatteryConfig;

/**
 * Draws a circular charge gauge into an offscreen bitmap, then a background ring and, optionally,
 * a rotating half-ring on top.
 */
public class MonitorCircleView extends View {
	/**
	 * Sized at the first draw and then kept. It is not recreated when the view size changes.
	 */
	private Bitmap cacheBitmap;
	private Canvas bitmapCanvas;
	/**
	 * Base unit for insets and strokes: the arc sits margin inside the edge, the disc sits 2 ×
	 * margin inside, and the ring strokes are 2 × margin wide.
	 */
	private int margin = 10;
	private Paint fillPaint;
	private Paint strokePaint;
	private Paint arcPaint;
	private Paint innerPaint;
	private int centerX;
	private int centerY;
	private int viewWidth, viewHeight;
	/**
	 * Fraction that starts at 0.5 from initPaints. A value of 1 or more fills the whole disc.
	 */
	private double chargePercent;
	/**
	 * Set by onSizeChanged and again by every wave draw. The wave animator takes its range from
	 * this value.
	 */
	private float halfWaveLength;
	private Path wavePath;
	/**
	 * How far the wave start moves left, from 0 up to 2 × halfWaveLength.
	 */
	private float waveOffset;
	private ValueAnimator waveAnimator;
	private float viewSize;
    private Matrix rotateMatrix;
	private Shader sweepShader;
	private RectF arcBounds;
	private ValueAnimator rotateAnimator;
	/**
	 * Degrees from 0 to 360, taken from rotateAnimator. It rotates both the shader and the start
	 * of the half-ring.
	 */
	private float angle;
	/**
	 * Bound to the looper of the thread that constructs the view; used for the startAnimation
	 * retries.
	 */
	private Handler handler = new Handler();
	/**
	 * False by default. Only setIsNeedOutCircle changes it.
	 */
	private boolean needOutCircle;

	public MonitorCircleView(Context context) {
		super(context);
		initPaints();
	}

	public MonitorCircleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Once the animator exists, later calls do nothing, so setChargePercent and startAnimation can
	 * both call this.
	 */
	private void createWaveAnimator() {
		// halfWaveLength is only positive after onSizeChanged with a height above 2 × margin, so no
		// animator exists before layout.
		if (waveAnimator == null && halfWaveLength>0) {
			// The range 0..2 × halfWaveLength equals one crest plus one trough, so each repeat joins
			// the previous cycle without a visible jump.
			waveAnimator = ValueAnimator.ofFloat(0, 2 * halfWaveLength);
			waveAnimator.setDuration(2000);
			// Linear timing keeps the wave speed constant across the wrap from the end of one
			// cycle to the start of the next.
			waveAnimator.setInterpolator(new LinearInterpolator());
			waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
			waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					waveOffset = (float) animation.getAnimatedValue();
					invalidate();
				}
			});
		}
	}

	private void initPaints() {
		chargePercent = 0.5;
		needOutCircle = false;
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		// SRC_ATOP keeps the fill only where the bitmap already has pixels, so the water is
		// clipped to the inner circle drawn first in onDraw.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		fillPaint.setColor(Color.parseColor("#258FDD"));
		fillPaint.setStrokeWidth(margin);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(margin * 2);
		strokePaint.setStyle(Paint.Style.STROKE);
		innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setStrokeWidth(margin * 2);
		innerPaint.setColor(getResources().getColor(R.color.monitor_circle_bg));
		wavePath = new Path();
		rotateMatrix = new Matrix();
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		// Centred on arcBounds, a stroke of 2 × margin reaches out to the view edge and in to
		// radius viewSize/2 − 2 × margin, which meets the disc.
		arcPaint.setStrokeWidth(margin * 2);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(getResources().getColor(R.color.monitor_circle_bg));
		// 0 to 360 degrees every 2.5 s, linear and endless, so each cycle is one full turn with no
		// jump at the wrap.
		rotateAnimator = ValueAnimator.ofFloat(0, 360);
		rotateAnimator.setDuration(2500);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getWidth();
		viewHeight = getHeight();
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		// The circle's diameter comes from the height alone; the width is only used to find the
		// centre.
		viewSize = viewHeight;

		// The bitmap, arc bounds and shader are built from the size at the first draw and then
		// reused.
		if (cacheBitmap == null) {
			// ARGB_8888 keeps an alpha channel, which SRC_ATOP needs to tell disc pixels from
			// empty ones.
			cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(cacheBitmap);
		}

		if (arcBounds == null) {
			// A circle of radius viewSize/2 − margin, centred in the view. With height 200 and
			// margin 10, its radius is 90.
			arcBounds = new RectF(centerX - viewSize / 2 + margin, centerY - viewSize / 2 + margin, centerX + viewSize / 2 - margin,
					centerY + viewSize / 2 - margin);
		}

		if (sweepShader == null) {
			// Colour 0 is fully transparent, so the sweep fades from clear at the start angle to
			// the opaque end colour.
			sweepShader = new SweepGradient(centerX, centerY, new int[] {0, Color.parseColor("#258FDD")}, null);
		}
		// Must come before the fill, because SRC_ATOP in fillPaint needs these pixels as its mask.
		bitmapCanvas.drawCircle(centerX, centerY, viewSize / 2 - margin * 2, innerPaint);
		if (chargePercent < 1) {
			wavePath.reset();
			if (BatteryConfig.showWave) {
				// Wavy surface built from alternating up/down quadratic curves, shifted by the wave animation
				halfWaveLength = viewSize / 2 - margin;
				// Water line is viewHeight − percent × (viewSize − 4 × margin). With height 200,
				// margin 10 and 0.5, the line is at 120.
				wavePath.moveTo(-halfWaveLength - waveOffset, (float) (viewHeight - chargePercent * (viewSize - margin * 4)));
				// Three passes of two segments span 6 × halfWaveLength, enough to cover the view while
				// shifted left by up to 2 × halfWaveLength.
				for (float i = halfWaveLength; i < halfWaveLength * 4; i += halfWaveLength) {
					// A ±15 control point gives a curve peak of 7.5 px.
					wavePath.rQuadTo(halfWaveLength / 2f, -15, halfWaveLength, 0);
					wavePath.rQuadTo(halfWaveLength / 2f, 15, halfWaveLength, 0);
				}
				// Closes the shape below the circle so the fill reaches its bottom edge.
				wavePath.lineTo(centerX + halfWaveLength, centerY + halfWaveLength);
				wavePath.lineTo(centerX - halfWaveLength, centerY + halfWaveLength);

			} else {
				// Without the wave, the level is a flat line at viewHeight × (1 − percent). With
				// height 200 and 0.5, it lies at y 100.
				wavePath.moveTo(0, (float) (viewHeight * (1 - chargePercent)));
				wavePath.lineTo(viewWidth, (float) (viewHeight * (1 - chargePercent)));
				wavePath.lineTo(viewWidth, viewHeight);
				wavePath.lineTo(0, viewHeight);
			}
			wavePath.close();
			bitmapCanvas.drawPath(wavePath, fillPaint);
		} else {
			// At 100% or more the whole inner circle is filled and no level line is drawn.
			bitmapCanvas.drawCircle(centerX, centerY, viewSize / 2 - margin * 2, fillPaint);
		}
		// Rotating the shader's local matrix around the centre turns the gradient with angle,
		// without rebuilding the shader.
		rotateMatrix.setRotate(angle, centerX, centerY);
		sweepShader.setLocalMatrix(rotateMatrix);
		strokePaint.setShader(sweepShader);
		// The bitmap goes first, so the rings are drawn over it.
		canvas.drawBitmap(cacheBitmap, 0, 0, null);
		canvas.drawArc(arcBounds, 0, 360, false, arcPaint);

		if (needOutCircle) {
			// The half-ring starts 3° past angle and spans 180°, so it turns in step with the
			// shader.
			canvas.drawArc(arcBounds, angle + 3, 180, false, strokePaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// h / 2 is integer division, so a height of 201 gives 100 − 10 = 90.
		halfWaveLength = h / 2 - margin;
	}

	/**
	 * Reposts itself every 300 ms until the wave animator exists, then starts both animators if
	 * they are not running.
	 */
	public void startAnimation() {
		createWaveAnimator();
		if (waveAnimator == null) {
			// Size not known yet; retry once the view has been laid out
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startAnimation();
				}
			}, 300);
			return;
		} else {
			// These checks keep the repeated calls, one from each setChargePercent and each retry,
			// from calling start on animators that are already running.
			if (waveAnimator != null && !waveAnimator.isRunning()) {
				waveAnimator.start();
			}
			if (rotateAnimator != null && !rotateAnimator.isRunning()) {
				rotateAnimator.start();
			}
		}
	}

	public void setChargePercent(double percent) {
		chargePercent = percent;
		createWaveAnimator();
		// Re-reads halfWaveLength, which each wave draw sets to viewSize / 2 − margin, so the
		// range follows the current height.
		if (waveAnimator != null)
			waveAnimator.setFloatValues(0, 2 * halfWaveLength);
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone: the retries and both infinite animators stop with it.
		handler.removeCallbacksAndMessages(null);
		if (waveAnimator != null) waveAnimator.cancel();
		if (rotateAnimator != null) rotateAnimator.cancel();
	}

	public void setIsNeedOutCircle(boolean val) {
		// Takes effect on the next draw, which the rotate animator triggers while it runs.
		needOutCircle = val;
	}
}
