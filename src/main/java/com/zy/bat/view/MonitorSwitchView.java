/*
 * Draws a label plus an on or off word centred in the view, coloured by a three-stop horizontal
 * gradient whose middle stop is a highlight colour. buildText measures the text into textBounds,
 * and both onDraw and the animator read that width to size the gradient and the sweep.
 * startAnimation runs an endless ValueAnimator. Each update moves the gradient through
 * shaderMatrix and invalidates the view, so every frame redraws with the highlight shifted.
 * stopAnimation, which also runs on detach, halts it.
 */
package com.zy.bat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.velverex.R;
import com.velverex.DeviceUtils;

/**
 * Draws a centred on/off label with a highlight gradient that sweeps across it.
 */
public class MonitorSwitchView extends View {

	/**
	 * Recomputed on every draw, and the animator's listener reads the latest value on each tick.
	 */
	private float centerY;
	private float centerX;
	private int viewWidth;
	private int viewHeight;
	private Paint textPaint;
	private boolean switchOn;
	private int padding = 10;
	private LinearGradient textGradient;
	private Rect textBounds;
	private Matrix shaderMatrix;
	private ValueAnimator animator;

	public MonitorSwitchView(Context context) {
		super(context);
		initPaint();
	}

	public MonitorSwitchView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		// A new view shows the on word until setSwitchOn changes it.
		switchOn = true;
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DeviceUtils.spToPx(16.0F));
		textPaint.setColor(getResources().getColor(R.color.monitor_text));
		textBounds = new Rect();
		shaderMatrix = new Matrix();
	}

	/**
	 * Also measures the text into textBounds, which the gradient and animator range read
	 * afterwards.
	 */
	private String buildText() {
		String text = getResources().getString(R.string.monitor_switch_label) + " ";
		text += switchOn ? getResources().getString(R.string.monitor_switch_on) : getResources().getString(R.string.monitor_switch_off);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		return text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getWidth();
		viewHeight = getHeight();
		// This is integer division, so a width of 301 gives centerX 150.0, not 150.5.
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		String switchText = buildText();
		// Built from the first measured width only; a later label change keeps this width.
		if (textGradient == null)
			textGradient = new LinearGradient(-textBounds.width() / 2, centerY, textBounds.width() / 2, centerY,
					new int[] {getResources().getColor(R.color.monitor_text), getResources().getColor(R.color.monitor_text_highlight), getResources().getColor(R.color.monitor_text)}, null, Shader.TileMode.CLAMP);
		// Until the animator sets a local matrix, the gradient spans x from -w/2 to w/2, where w
		// is the text width. CLAMP extends its end colour, so any text lying right of that span
		// draws in the plain text colour.
		textPaint.setShader(textGradient);
		// Integer halves of the bounds place the text roughly centred on both axes.
		canvas.drawText(switchText, centerX - textBounds.width() / 2, centerY + textBounds.height() / 2, textPaint);
	}

	public void startAnimation() {
		if (animator == null) {
			// Measures first; without it textBounds is empty and the range would be 0..0.
			buildText();
			// Slides the highlight gradient across the text
			animator = ValueAnimator.ofFloat(0, 2 * textBounds.width());
			// One sweep takes 2500 ms and then restarts from the left, forever.
			animator.setDuration(2500);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					// The highlight's centre runs from one text width left of centerX to one right.
					shaderMatrix.setTranslate(centerX - textBounds.width() + value, 0);
					// The animator can tick before the first draw, when centerY is still 0.
					if (textGradient == null)
						textGradient = new LinearGradient(-textBounds.width() / 2, centerY, textBounds.width() / 2, centerY,
								new int[] {getResources().getColor(R.color.monitor_text), getResources().getColor(R.color.monitor_text_highlight), getResources().getColor(R.color.monitor_text)}, null, Shader.TileMode.CLAMP);
					textGradient.setLocalMatrix(shaderMatrix);
					invalidate();
				}
			});
		}
		// Reached on every call, so a second call reuses the existing animator and its single
		// listener instead of adding another.
		animator.start();
	}

	public void setSwitchOn(boolean valOn) {
		// Takes effect on the next draw.
		switchOn = valOn;
	}

	public void stopAnimation() {
		// Does nothing if startAnimation was never called or the animator has already stopped.
		if (animator != null && animator.isRunning())
			animator.cancel();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the endless animator so it no longer invalidates this view once it is detached.
		stopAnimation();
	}
}
