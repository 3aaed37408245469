/*
 * Lays out its TextView children as a fan of labels rotated around a bottom corner, with one equal
 * angular sector per page, and turns short taps inside that fan into page clicks. onFinishInflate
 * gathers the labels and the selector child. onLayout fixes the corner origin and each label's
 * rotation, and onTouchEvent maps a tap's angle back to a sector. setPage keeps the page index,
 * the selector's degree and range, and the shadow on the selected label in step, and it needs
 * onFinishInflate to have run first.
 */
package com.sp.swipe.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velverex.GeometryUtil;
import com.velverex.LayoutUtil;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.SwipePanelResources;

import java.util.ArrayList;

public class SwipeIndicator extends FrameLayout {

	/**
	 * Receives this view as parent and the index into the label array of the sector that a short
	 * tap landed in.
	 */
	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, int position);
	}
	
	private static final Logger logger = LoggerFactory.getLogger(SwipeIndicator.class.getSimpleName()); 
	
	/**
	 * Pixel padding added on the origin side of each label, read from resources in init.
	 */
	private int padding;
	private int touchSlop;
	
	/**
	 * Bottom corner of this view in its own coordinates, recomputed in every onLayout; the
	 * touch-down radius test and the tap angle are both measured from it.
	 */
	private PointF origin = new PointF(0, 0);

	/**
	 * TextView children in child order, so index i is page i; null until onFinishInflate runs.
	 */
	private TextView[] pages;
	private int page = 0;

	private SwipeIndicatorSelector selector;
	private OnItemClickListener itemClickListener;
	
	/**
	 * Touch-down position and wall-clock time, used on ACTION_UP to tell a tap from a drag.
	 */
	private PointF touchDownPoint = new PointF();
	private long touchDownTime = 0;
	private PointF touchPoint = new PointF();
	
	public SwipeIndicator(Context context) {
		super(context);
		init(context);
	}

	public SwipeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * Centre angle of a page's sector: the quarter circle is split into pageCount + 0.5 sectors,
	 * page k sits at (k + 0.75) sectors, and the result is negated for left. With 3 pages a sector
	 * is 90 / 3.5 ≈ 25.71, so page 0 gets 0.75 × 25.71 ≈ 19.29 degrees.
	 */
	private static float computeDegree(int pageCount, int page, boolean left) {
		float angle = 90.0f / (pageCount + 0.5f);
		if(left) {
			return -angle * ((page + 0.25f) + 0.5f);
		} else {
			return angle * ((page + 0.25f) + 0.5f);
		}
	}
	
	private void init(Context context) {
		padding = context.getResources().getDimensionPixelSize(SwipePanelResources.Dimens.indicatorPadding);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	private static float angleForPageCount(int pageCount) {
		return 90.0f / (pageCount + 0.5f);
	}

	/**
	 * Half-open sector one sector wide around a page's centre; for 3 pages, page 0 on the right
	 * spans about 6.43 to 32.14 degrees.
	 */
	private static Pair<Float, Float> rangeForPage(int pageCount, int page, boolean left) {
		float degree = computeDegree(pageCount, page, left);
		float angle = angleForPageCount(pageCount);
		return new Pair<Float, Float>(degree - (angle / 2.0f), degree + (angle / 2.0f));
	}
	
	public float getAngle() {
		return angleForPageCount(getPageCount());
	}
	
	public float getDegree() {
		return selector.getDegree();
	}
	
	public int getPage() {
		return page;
	}
	
	/**
	 * Returns zero before inflation, while pages is still null.
	 */
	public int getPageCount() {
		return pages != null ? pages.length : 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only direct TextView children become pages, so the selector and any other views are
		// skipped.
		ArrayList<TextView> list = new ArrayList<TextView>();
		for(int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if(child instanceof TextView) {
				list.add((TextView)child);
			}
		}
		
		pages = new TextView[list.size()];
		list.toArray(pages);
		
		selector = (SwipeIndicatorSelector)findViewById(SwipePanelResources.id.swipeIndicatorSelector);
	
		selector.setAngle(angleForPageCount(pages.length));
		// Throws when no TextView child was found, because setPage rejects page 0 of an empty
		// array.
		setPage(0);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		boolean leftToRight = LayoutUtil.isGravityLeft(this);
		
		// The origin is the bottom-left corner for left gravity, otherwise the bottom-right
		// corner.
		origin = new PointF(leftToRight ? 0 : right - left, bottom - top);

		for(int i = 0; i < pages.length; i++) {
			TextView text = pages[i];
			int width = text.getWidth();
			int height = text.getHeight();
			int height2 = height / 2;
			// Shifts each label down by half its height and pivots it on its origin-side edge at
			// mid height, so the rotation below swings the label around that edge.
			text.setTranslationY(height2);
			text.setPivotX(leftToRight ? 0 : width);
			text.setPivotY(height2);
			// Padding goes on the pivot side so the text starts clear of the corner.
			if(leftToRight) text.setPadding(padding, 0, 0, 0);
			else text.setPadding(0, 0, padding, 0);
			
			// leftToRight is passed as left, so labels under left gravity rotate by negative
			// angles.
			float degree = computeDegree(pages.length, i, leftToRight);
			text.setRotation(degree);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean leftToRight = LayoutUtil.isGravityLeft(this);
		// The raw action is compared, so an event carrying a pointer index in its upper bits
		// matches no case.
		int actionMask = event.getAction();

		switch(actionMask) {
		case MotionEvent.ACTION_DOWN:
			touchDownPoint = new PointF(event.getX(), event.getY());
			touchDownTime = System.currentTimeMillis();
			// A press within one view width of the origin claims the gesture: the parent may no
			// longer intercept, and returning true keeps later events coming here.
			if(GeometryUtil.isWithinDistance(touchDownPoint, origin, getWidth())) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchPoint = new PointF(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			touchPoint = new PointF(event.getX(), event.getY());
			// a short tap near the touch-down point selects the page under it
			if(GeometryUtil.isNear(touchPoint, touchDownPoint, touchSlop) && GeometryUtil.isExpired(touchDownTime, 400L) == false) {
				float degree = GeometryUtil.segmentAngle(origin, touchPoint);
				// For right gravity, 180 is added before the degree is compared with the page
				// ranges.
				degree += leftToRight ? 0 : 180;
				for(int i = 0; i < pages.length; i++) {
					
					Pair<Float, Float> range = rangeForPage(pages.length, i, LayoutUtil.isGravityLeft(this));
					// The lower bound is inclusive and the upper exclusive, so a degree on a
					// shared edge picks one page. The loop stops at the first match, and a degree
					// outside every range clicks nothing.
					if(degree < range.first) continue;
					if(degree >= range.second) continue;
					
					if(itemClickListener != null) {
						itemClickListener.onItemClick(this, i);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return super.onTouchEvent(event);
	}
	
	public float getDegreeForPage(int page) {
		return computeDegree(pages.length, page, LayoutUtil.isGravityLeft(this));
	}
	
	public void setDegree(float degree) {
		// Sector width comes from the page count; the range starts at the outer edge of the last
		// page's sector and spans one sector per page. With 3 pages and left gravity the start is
		// about -70.71 - 12.86 = -83.57 and the span 77.14 degrees; the degree is wrapped into
		// this range before both go to the selector.
		float sectorAngle = getAngle();
		float sweepAngle = getDegreeForPage(pages.length - 1) - (sectorAngle / 2.0f);
		float rangeDegree = sectorAngle * pages.length;
		degree = GeometryUtil.wrapValue(degree, sweepAngle, rangeDegree);
		
		this.selector.setRange(sweepAngle, rangeDegree);
		this.selector.setDegree(degree);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public void setPage(int page) {
		// Rejects indices outside the label array, which includes every page when the array is
		// empty.
		if(page < 0 || page >= pages.length) throw new IllegalArgumentException("page out of index");
		this.page = page;
		setDegree(getDegreeForPage(page));

		Resources res = getResources();
		int r = res.getDimensionPixelSize(SwipePanelResources.Dimens.indicatorShadowRadius);
		int color = res.getColor(SwipePanelResources.color.indicatorShadowColor);

		for(int i = 0; i < pages.length; i++) {
			TextView view = pages[i];
			Paint paint = view.getPaint();
			// Only the selected label gets a shadow, and the others get radius 0 and color 0. Each
			// label is invalidated because its Paint was changed directly.
			paint.setShadowLayer(this.page == i ? r : 0, 0, 0, this.page == i ? color : 0);
			view.invalidate();
		}

	}
	
}
