/*
 * Holds the selector's sector width, current degree and range as SwipeIndicator sets them, and
 * invalidates itself whenever the angle or the degree changes.
 */
package com.sp.swipe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwipeIndicatorSelector extends View {

	private RectF bounds = new RectF();
	/**
	 * Width of one page sector in degrees, set from SwipeIndicator.onFinishInflate.
	 */
	private float angle;
	private float degree;
	private float rangeStart;
	private float rangeEnd;
	
	public SwipeIndicatorSelector(Context context) {
		super(context);
		init(context);
	}

	public SwipeIndicatorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeIndicatorSelector(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
	}

	public float getAngle() {
		return this.angle;
	}
	
	public float getDegree() {
		return degree;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		int w = right - left;

		// A 2w by 2w rectangle centred on (0, w), so its left half lies outside the view.
		bounds.left = -w;
		bounds.right = w;
		bounds.top = 0;
		bounds.bottom = w * 2;
		
	}
	
	/**
	 * SwipeIndicator.setDegree passes the span, not an end angle, as the second argument. Nothing
	 * is invalidated here because the setDegree call that follows it redraws.
	 */
	public void setRange(float start, float degree) {
		rangeStart = start;
		rangeEnd = degree;
	}

	public void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}
	
	public void setDegree(float degree) {
		this.degree = degree;
		invalidate();
	}
	
}
