/*
 * Lays out three or more SwipePage children as a wheel rotated about a bottom corner of the pager,
 * with pages 90 degrees apart and the current page at rotation 0. A single degree value drives the
 * wheel. setDegree spreads it over the pages, setPage jumps to a page's degree, and snapForward,
 * snapBackward and shortestDelta compute the rotation a caller should animate by. Gravity flips
 * every sign, so on the right the wheel turns the other way. bindPages fills the pages from the
 * status bar monitor, and clickListener launches, toggles or picks the tapped shortcut.
 * collectPages must run before layout, touch or bindPages, because pages and the three page fields
 * stay null until then.
 */
package com.sp.swipe.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.velverex.EventTracker;
import com.velverex.StatusBarMonitor;
import com.velverex.ShortcutItem;
import com.velverex.ShortcutHelper;
import com.velverex.GeometryUtil;
import com.velverex.LayoutUtil;
import com.velverex.AppItemView;
import com.velverex.Logger;
import com.velverex.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class SwipePager extends FrameLayout implements View.OnTouchListener {
    private static final Logger LOG = LoggerFactory.getLogger(SwipePager.class.getSimpleName());
    /**
     * Every SwipePage child in child order, filled by collectPages; page i has its home degree at
     * degreeForPage(i).
     */
    private SwipePage[] pages;
    /**
     * Current wheel rotation in degrees, reduced by signedModulo in setDegree and stored even
     * while pages is still null.
     */
    private float degree;
    private PointF origin = new PointF();
    /**
     * Index of the page shown at rotation 0; onTouch and isEditing read pages[page] without a
     * range check.
     */
    private int page = 0;
    
    private SwipePage firstPage;
    private SwipePage secondPage;
    private SwipePage thirdPage;

    public SwipePager(Context context) {
        super(context);
        init(context);
    }

    public SwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Null or empty input gives an empty list without calling excludeBuiltIn. Views whose tag is
     * not a ShortcutItem are dropped.
     */
    private List<ShortcutItem> toShortcutItems(AppItemView[] itemViews) {
    	List<ShortcutItem> result = new ArrayList<ShortcutItem>();
    	
    	if (itemViews == null) {
    		return result;
    	}
    	
    	if (itemViews.length <= 0) {
    		return result;
    	}
    	
    	for (AppItemView itemView : itemViews) {
    		Object tag = itemView.getTag();
    		if (tag instanceof ShortcutItem) {
    			result.add(itemView.getShortcutItem());
    		}
    	}
    	
    	return ShortcutHelper.excludeBuiltIn(result);
    }

	@SuppressWarnings("deprecation")
	private void init(Context context) {
        setPersistentDrawingCache(SwipePager.PERSISTENT_ALL_CACHES);
        setDrawingCacheBackgroundColor(Color.BLACK);

        // No children have been collected yet, so setDegree only records degree 0 here;
        // collectPages applies it later.
        setPage(0);
    }

    public float getAngle() {
        // Degrees between neighbouring pages; SwipeView divides the indicator's angle by this to
        // keep the two in step.
        return 90;
    }

    public float getDegree() {
        return degree;
    }

    public int getPage() {
        return page;
    }

    public void collectPages() {
        final List<SwipePage> found = new ArrayList<SwipePage>();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof SwipePage) {
                found.add((SwipePage) child);
            }
        }

        pages = new SwipePage[found.size()];
        found.toArray(pages);
        // Needs at least three SwipePage children; with fewer, this indexing throws
        // ArrayIndexOutOfBoundsException.
        firstPage = pages[0];
        secondPage = pages[1];
        thirdPage = pages[2];
        
        // Re-applies the stored degree now that pages exist, so a rotation set before inflation
        // reaches them.
        setDegree(degree);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final boolean gravityLeft = LayoutUtil.isGravityLeft(this);

        origin = new PointF(0, bottom - top);
        for (SwipePage page : pages) {
            // Pivots each page on its bottom-left corner, or bottom-right for right gravity, so
            // setRotation swings the pages around the panel's corner.
            page.setPivotX(gravityLeft ? 0 : page.getWidth());
            page.setPivotY(page.getHeight());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final SwipePage current = pages[page];
        // Passes the page itself as the view, so the page handles the event in its own terms.
        return current.onTouch(current, event);
    }

	public float snapForward(final float startDegree) {
		boolean isLeft = LayoutUtil.isGravityLeft(this);

		// range is one full turn through all pages, signed by gravity: 270 for three pages on the
		// left, -270 on the right. The result is a rotation to add, not an absolute degree. For
		// example, left gravity with mod 180 and a next-page degree of 0 gives 0 - 180 + 270 = 90,
		// so the wheel keeps turning forward instead of rolling back 180.
		float range = 90 * (isLeft ? pages.length : -pages.length);
		float mod = GeometryUtil.signedModulo(startDegree, range);
		float nearestDegree = degreeForPage(GeometryUtil.nextIndex(getPage(), pages.length));

		if (nearestDegree > mod) {
			return isLeft ? (nearestDegree - mod) : (nearestDegree - mod + range);
		}

		return isLeft ? (nearestDegree - mod + range) : (nearestDegree - mod);
	}

	public float degreeForPage(int idx) {
		// Home degree of page idx: page 2 is 180 with left gravity and -180 with right gravity.
		return LayoutUtil.isGravityLeft(this) ? (idx * 90) : (idx * -90);
	}

	public float shortestDelta(int idx, float startDegree) {
		// Compares the direct difference with one shifted by a full turn and keeps the smaller
		// magnitude; ties go to the shifted one. With left gravity, three pages, a target of 0 and
		// a start of 240, delta is -240 and altDelta is 30, so 30 is returned.
		float delta = degreeForPage(idx) - startDegree;

		boolean isLeft = LayoutUtil.isGravityLeft(this);

		float range = 90 * (isLeft ? pages.length : -pages.length);
		float altDelta = delta + range;

		if (Math.abs(delta) < Math.abs(altDelta)) {
			return delta;
		} else {
			return altDelta;
		}
	}
	
	public boolean isEditing() {
		if (pages != null && pages.length > 0) {
			final SwipePage current = pages[page];
			return current.isEditMode();
		}
		
		return false;
	}

	public void setDegree(float degree) {
		// Stored before the null check, so a degree set before collectPages is kept for it.
		this.degree = degree;

		if (pages == null) {
			return;
		}
		final boolean left = LayoutUtil.isGravityLeft(this);

		// Bounds handed to wrapValue. With three pages and left gravity, startRange is -180 and
		// endRange is 270; with right gravity they are 180 and -270.
		final float startRange = (left ? 90 * -pages.length + 90 : 90 * pages.length - 90);
		final float endRange = (left ? 90 * pages.length : 90 * -pages.length);
		degree = GeometryUtil.signedModulo(degree, endRange);

		final float step = (left ? -90 : 90);
		for (int i = 0; i < pages.length; i++) {
			// Each index adds one step. At degree 90 with left gravity, pages 0, 1 and 2 get 90, 0
			// and -90 before wrapping, which puts page 1 at rotation 0.
			pages[i].setRotation(GeometryUtil.wrapValue((step * i) + degree, startRange, endRange));
		}
		// Keeps the reduced value, so getDegree and the next drag start from it.
		this.degree = degree;

		invalidate();
	}

	public void setPage(int page) {
		this.page = page;
		// The index is not range-checked; it must address pages once they exist.
		setDegree(degreeForPage(page));
		invalidate();
	}

	public void bindPages() {
		final StatusBarMonitor monitor = StatusBarMonitor.getInstance(getContext());

		// The first two pages get the monitor's lists, passed through appendPlaceholder with 9 and
		// a prefix for each page. This needs collectPages to have run, or the page fields are
		// null.
		SwipePager.this.firstPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getPrimaryApps(), 9, ShortcutHelper.appIdPrefix), true, clickListener);
		SwipePager.this.firstPage.setEditCallback(new SwipePage.EditCallback() {
			@Override
			public void onItemsChanged(AppItemView[] view, boolean isDelete) {
				// Writes the edited items back to the monitor on every change, but rebuilds the
				// page from the saved list only after a delete.
				monitor.setPrimaryApps(toShortcutItems(view));
				if (isDelete) {
					SwipePager.this.firstPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getPrimaryApps(), 9, ShortcutHelper.appIdPrefix), true, clickListener);
				}
			}
		});
		SwipePager.this.secondPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getSecondaryApps(), 9, ShortcutHelper.intentIdPrefix), true,clickListener);
		SwipePager.this.secondPage.setEditCallback(new SwipePage.EditCallback() {
			@Override
			public void onItemsChanged(AppItemView[] view, boolean isDelete) {
				monitor.setSecondaryApps(toShortcutItems(view));
				if (isDelete) {
					SwipePager.this.secondPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getSecondaryApps(), 9, ShortcutHelper.intentIdPrefix), true, clickListener);
				}
			}
		});
		
		// The third page gets no edit callback, so changes to it are never written back to the
		// monitor.
		SwipePager.this.thirdPage.setItems(monitor.getTertiaryApps(), false, clickListener);

	}
	
	/**
	 * Views without a ShortcutItem tag do nothing. A tile with an intent is only started; the
	 * toggle handler gets the toggles without one.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (!(tag instanceof ShortcutItem)) {
				return;
			}

			// Looked up before launching, so the panel can be closed once an activity starts.
			SwipeView swipeView = LayoutUtil.findAncestor(SwipePager.this, SwipeView.class);

			final ShortcutItem appInfo = (ShortcutItem) tag;
			EventTracker.track(appInfo.getUrl());
			
			final Intent intent = appInfo.getIntent();
			if (intent != null) {
				try {
					// NEW_TASK allows starting an activity from a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
					// Closing happens only after startActivity returns; if it throws, the catch
					// leaves the panel open.
					if (swipeView != null) {
						swipeView.close();
					}
				} catch (Exception e) {
				}
			}

			// Toggle tiles carry no intent; the boolean from onShortcutClick decides whether the
			// panel closes.
			if (intent == null && appInfo.getUrl().startsWith(ShortcutHelper.toggleIdPrefix)) {
				boolean res = ShortcutHelper.onShortcutClick(getContext(), appInfo,
						LayoutUtil.findAncestor(SwipePager.this, SwipeView.class).getTorchPanel());

				if (res) {
					if (swipeView != null) {
						swipeView.close();
					}
				}
			}

			final StatusBarMonitor monitor = StatusBarMonitor.getInstance(getContext());
			// A tile whose url equals appIdPrefix, ignoring case, opens selection for list 0 and
			// refills the first page on confirm. intentIdPrefix below does the same for list 1 and
			// the second page.
			if (appInfo.getUrl().equalsIgnoreCase(ShortcutHelper.appIdPrefix)) {
				monitor.select(0, new SwipePageItemSelector.SelectionListener() {
					@Override
					public void onConfirmed() {
						firstPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getPrimaryApps(), 9, ShortcutHelper.appIdPrefix), true, clickListener);
					}
				});
			}

			if (appInfo.getUrl().equalsIgnoreCase(ShortcutHelper.intentIdPrefix)) {
				monitor.select(1, new SwipePageItemSelector.SelectionListener() {
					@Override
					public void onConfirmed() {
						secondPage.setItems(ShortcutHelper.appendPlaceholder(getContext(), monitor.getSecondaryApps(), 9, ShortcutHelper.intentIdPrefix), true, clickListener);
					}
				});
			}
		}
	};

	public float snapBackward(final float startDegree) {
		boolean isLeft = LayoutUtil.isGravityLeft(this);

		// Mirror of snapForward: it targets the previous page and subtracts a full turn instead of
		// adding one. With left gravity, mod 0 and a previous-page degree of 180, the result is
		// 180 - 0 - 270 = -90, one page back rather than 180 forward.
		float range = 90 * (isLeft ? pages.length : -pages.length);
		float mod = GeometryUtil.signedModulo(startDegree, range);
		float nearestDegree = degreeForPage(GeometryUtil.prevIndex(getPage(), pages.length));

		if (nearestDegree < mod) {
			return isLeft ? (nearestDegree - mod) : (nearestDegree - mod - range);
		}

		return isLeft ? (nearestDegree - mod - range) : (nearestDegree - mod);
	}

	public void exitEditMode() {
		// The guard lets this run safely before collectPages.
		if (pages == null || pages.length <= 0) {
			return;
		}
		for (SwipePage page : pages) {
			page.setEditMode(false);
		}
	}

}
