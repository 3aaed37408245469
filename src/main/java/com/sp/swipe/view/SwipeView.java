/*
 * Shows the swipe panel as a full-screen translucent overlay window holding the pager, its
 * indicator, a back button, an ad container and a torch panel. addToWindow adds the view to the
 * WindowManager, binds pages, applies gravity and plays the opening scale; close plays the reverse
 * and removes the window when it ends. Touches go first to the pager's current page in pager
 * coordinates. Anything the page does not consume turns pager and indicator together by the
 * finger's angle around the bottom corner, and release snaps to the next, previous or current
 * page. The back key and taps outside the wheel leave edit mode or close the panel, while the home
 * key and screen-off close it.
 */
package com.sp.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.cm.util.torch.TorchPanel;
import com.velverex.R;
import com.velverex.Constants;
import com.velverex.ShortcutHelper;
import com.velverex.GeometryUtil;
import com.velverex.LayoutUtil;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.AdEvent;
import com.velverex.AdManager;
import com.velverex.LayoutBuilder;
import com.velverex.AppUtils;
import com.velverex.SimpleAdListener;

public class SwipeView extends FrameLayout {
	private static final Logger LOG = LoggerFactory.getLogger(SwipeView.class.getSimpleName());
	private SwipePager pager;
	private SwipeIndicator indicator;
	private View background;
	private View content;
	private View panel;
	private View backButton;
	private ViewGroup container;
	private TorchPanel torchPanel;
	private long downTime;
	private int touchSlop;
	/**
	 * Distance a release must move from the down point to count as a page swipe.
	 */
	private int pagingTouchSlop;
	/**
	 * Open and close animations; isAnimating checks both, so neither starts while the other runs.
	 */
	private ValueAnimator closeAnimator;
	private ValueAnimator openAnimator;
	/**
	 * Indicator and pager degrees captured at ACTION_DOWN; each move applies its angle change
	 * relative to these.
	 */
	private float startDegree;
	private float startPagerDegree;
	/**
	 * The running page-turn animation. animateSwipe and animateToPage refuse to start while it
	 * runs, and a new touch cancels it.
	 */
	Animator currentAnimator;

	public SwipeView(Context context) {
		super(context);
		initTouchSlop(context);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}

	public SwipeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop(context);
	}

	private int getPage() {
		// The indicator is the source of the current page index.
		return indicator.getPage();
	}

	private int getPageCount() {
		return indicator.getPageCount();
	}

	private void animateSwipe(final boolean forward) {
		if (currentAnimator != null && currentAnimator.isRunning()) {
			return;
		}

		final int finishPage = forward ? GeometryUtil.nextIndex(getPage(), getPageCount()) : GeometryUtil.prevIndex(
				getPage(), getPageCount());

		final float startPagerDegree = pager.getDegree();
		// snapForward and snapBackward return a rotation to add, so the animator runs from 0 to it
		// and each frame adds the value to the start degrees.
		final float endPagerDegree = forward ? pager.snapForward(startPagerDegree) : pager
				.snapBackward(startPagerDegree);

		final float startIndicatorDegree = indicator.getDegree();
		// The pager's angle is 90. If the indicator's angle is A, the ratio is -A/90, so a
		// 90-degree pager step turns the indicator by -A, one slot in the opposite direction.
		final float ratio = -indicator.getAngle() / pager.getAngle();

		ValueAnimator animator = ValueAnimator.ofFloat(0, endPagerDegree).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                pager.setDegree(startPagerDegree + ((Float) animation.getAnimatedValue()));
                indicator.setDegree(startIndicatorDegree + ((Float) animation.getAnimatedValue()) * ratio);
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// ValueAnimator also calls onAnimationEnd after cancel, so an interrupted swipe
				// still lands on finishPage.
				setPage(finishPage);
			}
		});

		currentAnimator = animator;
		currentAnimator.start();
	}

	private boolean isAnimating() {
		return ((openAnimator != null && openAnimator.isRunning()) || (closeAnimator != null && closeAnimator
				.isRunning()));
	}

	/**
	 * Bottom corner the wheel turns around, in this view's coordinates. onLayout sets it, and it
	 * is used for swipe angles and to tell whether a touch lies outside the pager.
	 */
	private PointF origin = new PointF(0, 0);

	public void close() {
		if (isAnimating()) {
			return;
		}

		pager.exitEditMode();

		closeAnimator = ValueAnimator.ofFloat(1, 0);
		closeAnimator.setDuration(500);
		// AnticipateOvershoot pushes the animated value below 0 and above 1 during the run, so
		// alpha is clamped to the 0..1 range below.
		closeAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
		closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scale = (Float) animation.getAnimatedValue();
				content.setScaleX(scale);
				content.setScaleY(scale);
				float alpha = Math.max(Math.min(scale, 1), 0);
				background.setAlpha(alpha);
				container.setAlpha(alpha);
			}
		});
		closeAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The window is removed only when the animation finishes, which triggers
				// onDetachedFromWindow.
				removeFromWindow();
			}

		});
		closeAnimator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registered on each attach and unregistered on detach, so the receivers are active only
		// while the panel is in a window.
		AppUtils.registerReceiver(getContext(), screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		AppUtils.registerReceiver(getContext(), dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// Each attach requests a fresh ad into container.
		loadContent();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		AppUtils.unregisterReceiver(getContext(), screenOffReceiver);
		AppUtils.unregisterReceiver(getContext(), dialogReceiver);

		if (container != null) {
			// Empties the ad container so the next attach starts without the previous ad views.
			container.removeAllViews();
		}
	}

	@Override
	protected void onFinishInflate() {
		// Runs after the layout is inflated, so the pager's SwipePage children already exist when
		// collectPages runs.
		super.onFinishInflate();

		background = findViewById(R.id.background);
		content = findViewById(R.id.content);
		panel = content.findViewById(R.id.panel);
		pager = (SwipePager) content.findViewById(R.id.pager);
		indicator = (SwipeIndicator) content.findViewById(R.id.indicator);
		indicator.setOnItemClickListener(new SwipeIndicator.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, int item) {
				animateToPage(item, 300);
			}
		});
		backButton = content.findViewById(R.id.backButton);
		container = (ViewGroup) findViewById(R.id.adContainer);
		MarginLayoutParams params = (MarginLayoutParams) container.getLayoutParams();
		// Sets the ad container's top margin to the status bar height, so it starts below that
		// area of the full-screen window.
		params.setMargins(params.leftMargin, LayoutUtil.getStatusBarHeight(getContext()), params.rightMargin,
				params.bottomMargin);
		container.setLayoutParams(params);
		torchPanel = (TorchPanel) findViewById(R.id.torchPanel);
		backButton.setOnClickListener(closeClickListener);

		pager.collectPages();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		boolean gravityLeft = LayoutUtil.isGravityLeft(content);
		// Both origin and the content pivot sit at the bottom-left corner, or bottom-right for
		// right gravity, so open and close scale the content from that corner.
		origin = new PointF(gravityLeft ? 0 : right - left, bottom - top);
		content.setPivotX(!gravityLeft ? content.getWidth() : 0);
		content.setPivotY(content.getHeight());
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (currentAnimator != null && currentAnimator.isRunning()) {
			// A new touch takes over from a running page turn; its end listener still calls
			// setPage.
			currentAnimator.cancel();
		}

		// A point farther from the corner than the pager width lies outside the wheel, and such
		// events are never left to the pager alone.
		boolean backGesture = GeometryUtil.distance(this.origin, new PointF(event.getX(), event.getY())) > pager
				.getWidth();
		// The pager expects its own coordinates, so a copy is shifted by the pager's offset within
		// this view and recycled afterwards; the original event is left untouched.
		MotionEvent child = MotionEvent.obtain(event);

		Point offset = LayoutUtil.relativeOffset(this, pager);
		child.offsetLocation(-offset.x, -offset.y);
		try {
			// When the current page consumes the event, this view does no turning for it.
			if (pager.onTouch(pager, child) && !backGesture) {
				return super.onTouchEvent(event);
			}
		} finally {
			child.recycle();
		}
		boolean inEditMode = pager.isEditing();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downPoint = new PointF(event.getX(), event.getY());
			downTime = System.currentTimeMillis();
			startDegree = indicator.getDegree();
			startPagerDegree = pager.getDegree();
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			// A cancelled gesture snaps back to the current page in 50 ms.
			animateToPage(getPage(), 50);
            break;
		}

		case MotionEvent.ACTION_UP: {
			lastPoint = new PointF(event.getX(), event.getY());
			// A page flips only on a release beyond the paging slop while not in edit mode. The
			// direction comes from horizontal movement and is reversed for right gravity.
			if (!GeometryUtil.isNear(downPoint, lastPoint, pagingTouchSlop) && !inEditMode) {
				boolean forward = lastPoint.x > downPoint.x;

				if (!LayoutUtil.isGravityLeft(content)) {
					forward = !forward;
				}

				animateSwipe(forward);

			} else {
				// Shorter releases, and any release in edit mode, snap back to the current page.
				animateToPage(getPage(), 50);

				if (GeometryUtil.distance(origin, downPoint) > pager.getWidth()
						&& GeometryUtil.distance(origin, lastPoint) > pager.getWidth()) { // both down and up outside the pager area
					handleBack();
				}
			}

            break;
		}

		case MotionEvent.ACTION_MOVE: {
			lastPoint = new PointF(event.getX(), event.getY());

			if (!inEditMode) {
				// delta is how far the finger's angle around origin has changed since the down
				// point. The pager turns by delta, and the indicator by delta scaled by
				// -indicatorAngle/pagerAngle, the same ratio the animations use.
				float delta = GeometryUtil.segmentAngle(origin, lastPoint) - GeometryUtil.segmentAngle(origin, downPoint);
				indicator.setDegree(startDegree - (indicator.getAngle() * delta) / pager.getAngle());
				pager.setDegree(startPagerDegree + delta);
			}

            break;
		}
		}
		return super.onTouchEvent(event);
	}

	public static WindowManager.LayoutParams createLayoutParams() {
		// Full-screen, translucent overlay window whose type comes from ShortcutHelper;
		// addToWindow uses it.
		return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, ShortcutHelper.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
	}

	public TorchPanel getTorchPanel() {
		return torchPanel;
	}

	// Mirrors the panel for left- or right-hand placement.
	private void applyGravity(boolean gravityLeft) {
		LayoutUtil.setGravityLeft(content, gravityLeft);
		LayoutUtil.setGravityLeft(pager, gravityLeft);
		LayoutUtil.setGravityLeft(indicator, gravityLeft);
		LayoutUtil.setGravityLeft(backButton, gravityLeft);
		backButton.setRotationY(!gravityLeft ? 180 : 0);
		panel.setRotationY(!gravityLeft ? 180 : 0);
		// degreeForPage depends on gravity, so the current page's degree is recomputed after
		// gravity is applied.
		pager.setDegree(pager.degreeForPage(pager.getPage()));
	}

	void handleBack() {
		// Edit mode comes first: the first back leaves it, and a second one closes the panel.
		if (pager.isEditing()) {
			pager.exitEditMode();
		} else {
			close();
		}
	}

	public boolean addToWindow(boolean gravityLeft) {
		// If the view is already attached to the window, don't try and add
		// again.
		if (getParent() != null) {
			return true;
		} else {
			try {
				((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
						.addView(this, createLayoutParams());

				if (pager != null) {
					// Pages are rebound on each add, picking up the monitor's current lists.
					pager.bindPages();
				}
				
				applyGravity(gravityLeft);

				open();
				return true;
			} catch (Exception ex) {
				// Any exception from adding the view or from the later steps returns false.
				return false;
			}
		}
	}

	void onHomePressed() {
		close();
	}

	public void removeFromWindow() {
		if (getParent() == null) {
			return;
		}

		try {
			((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
					.removeView(this);
		} catch (Exception e) {

		}
	}

	private PointF downPoint = new PointF();
	private PointF lastPoint = new PointF();

	/**
	 * Called from every constructor; ACTION_UP reads pagingTouchSlop to tell swipes from taps.
	 */
	public void initTouchSlop(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		pagingTouchSlop = configuration.getScaledPagingTouchSlop();
	}

	public void open() {
		if (isAnimating()) {
			return;
		}

		this.openAnimator = ValueAnimator.ofFloat(0, 1);
		openAnimator.setDuration(500);
		// OvershootInterpolator carries the scale a little past 1 before it settles, so alpha is
		// clamped.
		openAnimator.setInterpolator(new OvershootInterpolator(1.2f));
		openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scale = (Float) animation.getAnimatedValue();
				content.setScaleX(scale);
				content.setScaleY(scale);
				float alpha = Math.max(Math.min(scale, 1), 0);
				background.setAlpha(alpha);
				container.setAlpha(alpha);
			}
		});
		openAnimator.start();
	}

	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent gives a null action, which matches no case.
			final String action = intent != null ? intent.getAction() : null;
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				onScreenOff();
			}
		}
	};

	private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent != null ? intent.getAction() : null;
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				// The system sends a reason extra with this broadcast; the home-key reason closes
				// the panel.
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (SYSTEM_HOME_KEY.equals(reason)) {
					onHomePressed();
				} else if (SYSTEM_RECENT_APPS.equals(reason)) {

				}
			}
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles only the back key-up and consumes it; the back key-down and all other keys go to
		// the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (pager.isEditing()) {
				pager.exitEditMode();
			} else {
				close();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	void onScreenOff() {
		close();
	}

	private void animateToPage(final int item, long duration) {
		if (currentAnimator != null && currentAnimator.isRunning()) {
			return;
		}

		final float startDegree = pager.getDegree();
		// shortestDelta picks the nearer of two rotations. A zero result means the pager already
		// sits on the page, so neither an animation nor setPage runs.
		final float delta = pager.shortestDelta(item, startDegree);

		if (delta == 0) {
			return;
		}

		final float startIndicatorDegree = indicator.getDegree();
		final float ratio = -indicator.getAngle() / pager.getAngle();

		ValueAnimator animator = ValueAnimator.ofFloat(0, delta).setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                pager.setDegree(startDegree + ((Float) animation.getAnimatedValue()));
                indicator.setDegree(startIndicatorDegree + ((Float) animation.getAnimatedValue()) * ratio);
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Runs even when the animation is cancelled, so the page snaps to item either way.
				setPage(item);
			}
		});

		currentAnimator = animator;
		currentAnimator.start();
	}

	private void setPage(int item) {
		// Both indices are set together, so getPage, which reads the indicator, agrees with the
		// pager.
		indicator.setPage(item);
		pager.setPage(item);
	}

	final View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			close();
		}
	};

	private void loadContent() {
		// Dismissing the ad closes the panel.
		AdManager.getInstance(getContext()).load(getContext(), createAdRequest(getContext(), container), new SimpleAdListener() {

					public void onAdLoaded(AdEvent event) {
					}

					public void onAdDismissed(AdEvent event) {
						close();
					}

					@Override
					public void onAdReady(Object obj) {
						onAdDismissed((AdEvent) obj);
					}

					@Override
					public void onAdError(Object obj) {
						onAdLoaded((AdEvent) obj);
					}
                    
                });
	}

	public static AdManager.PlacementRequest createAdRequest(Context context, ViewGroup parent) {
		// Requests a 340 by 250 slot in parent and maps each native-ad field to its view id in the
		// nativeAd layout.
		int width = 340;
		int height = 250;
		int layout = R.layout.nativeAd;
		int title = R.id.adTitle;
		int body = R.id.adBody;
		int image = R.id.adIcon;
		int cta = R.id.adCallToAction;
		int price = R.id.adPrice;
		int rating = R.id.adRating;
		int url = R.id.adDomain;
		int media = R.id.adMedia;
		int advertiser = R.id.adAdvertiser;
		return new AdManager.PlacementRequest.Builder(context, Constants.SWIPE_AD_PLACEMENT_ID).setContainer(parent).setSize(width, height)
				.setViewBinder(new LayoutBuilder(context).setLayoutResId(layout).setTitleId(title).setBodyId(body)
						.setIconId(image).setCallToActionId(cta).setPriceId(price).setRatingId(rating).setDomainId(url)
						.setMediaId(media).setAdvertiserId(advertiser)).build();
	}

}
