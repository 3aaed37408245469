/*
 * Positions up to nine app item views on two arcs around a centre on the page's bottom edge, and
 * turns touches on them into clicks, long presses, drag-to-reorder and delete taps. setItems
 * builds the views, and onLayout and layoutItems place them by slot index through positionFor and
 * hitRectFor. itemAt hit-tests with that same geometry. In edit mode, updateDrag swaps the dragged
 * item with the one under the finger and removeItem drops an item. Both run animateReorder, which
 * slides the other items by translation, then commits the new items array, relays out and reports
 * through EditCallback. While that animation runs, isAnimating blocks further swaps and removals.
 */
package com.sp.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.cm.util.torch.TorchPanel;
import com.velverex.ShortcutItem;
import com.velverex.AppItemView;
import com.velverex.SwipePanelResources;
import com.velverex.GeometryUtil;
import com.velverex.LayoutUtil;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.ShortcutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwipePage extends ViewGroup implements View.OnLongClickListener, View.OnTouchListener {
    private static final Logger logger = LoggerFactory.getLogger(SwipePage.class.getSimpleName());
    /**
     * Notified after a swap or removal has been committed to items; may be null.
     */
    private EditCallback editCallback;
    /**
     * Item under the finger at ACTION_DOWN, or null; cleared on ACTION_UP and ACTION_CANCEL.
     */
    private AppItemView pressedItem;
    private boolean editMode = false;
    private int touchSlop;
    private int pagingTouchSlop;
    private int longPressTimeout;
    /**
     * Touch position at ACTION_DOWN; both the drag translation and the tap tolerance are measured
     * from it.
     */
    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();
    private long lastTouchTime;
    /**
     * Edit mode as it was at ACTION_DOWN, so the tap that ends a gesture is judged by the mode the
     * gesture began in, not by one a long press switched on midway.
     */
    private boolean wasEditMode = false;
    /**
     * Extra translation added to the finger's displacement while dragging. Each committed swap
     * shifts it so the dragged item stays under the finger after its layout slot changes. Reset on
     * every ACTION_DOWN.
     */
    private PointF dragOffset = new PointF();
    /**
     * Set once the finger leaves touchSlop; it stops a pending long press from firing.
     */
    private boolean moved = false;
    /**
     * Set when the long press fired, so the following ACTION_UP is not treated as a tap.
     */
    private boolean longPressTriggered = false;
    /**
     * Posted on ACTION_DOWN after longPressTimeout; performLongClick reaches onLongClick, which
     * switches the page into edit mode.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedItem != null) {
                if (moved) {
                    return;
                }
                longPressTriggered = true;
                pressedItem.performLongClick();
            }
        }
    };
    /**
     * Reorder animation last started by animateReorder; isAnimating reads it.
     */
    AnimatorSet animatorSet;
    private boolean longPressEnabled = true;
    /**
     * Item views in slot order, where the index decides arc and angle. Replaced by a new array,
     * not edited in place, when a reorder animation commits.
     */
    private AppItemView[] items;
    /**
     * Arc radius for slots 0 to 3.
     */
    private int spacing;
    /**
     * Side of each item's square, used both for measuring children and for hit rects.
     */
    private int itemSize;
    /**
     * Arc radius for slots 4 and up.
     */
    private int margin;

    public SwipePage(Context context) {
        super(context);
        initFromResources(context);
    }

    public SwipePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromResources(context);
    }

    public SwipePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromResources(context);
    }

    /**
     * Moves the pressed item with the finger and, when it hovers over another deletable item,
     * swaps their slots. Runs only in edit mode and for a deletable item; while a reorder
     * animation runs, only the drag translation is updated.
     */
    private void updateDrag() {
        if (!editMode) return;
        if (pressedItem == null) return;
        if (!pressedItem.canShowDelete()) return;
        // Bringing it to the front draws it above the items it passes over.
        pressedItem.bringToFront();
        // Translation is the finger's displacement from downPoint plus dragOffset, so the item
        // keeps the point where it was grabbed.
        setTranslation(pressedItem, dragOffset.x + currentPoint.x - downPoint.x, dragOffset.y + currentPoint.y - downPoint.y);

        if (isAnimating()) return;
        boolean gravityLeft = LayoutUtil.isGravityLeft((ViewGroup) getParent());
        final AppItemView dragged = pressedItem;
        // Hit-testing uses layout slots, not translations, so the target is whichever slot rect
        // contains the finger.
        final AppItemView target = itemAt(items, currentPoint.x, currentPoint.y);
        if (target == null) return;
        if (target == dragged) return;
        if (!target.canShowDelete()) return;
        int indexDragged = indexOf(items, dragged);
        int indexTarget = indexOf(items, target);

        // Slot positions are read before the swap, because items still holds the old order until
        // the animation ends.
        final Point draggedPosBeforeReorder = positionFor(items.length, indexDragged, spacing, margin, getHeight(), gravityLeft);
        final Point targetPosBeforeReorder = positionFor(items.length, indexTarget, spacing, margin, getHeight(), gravityLeft);

        // swapElements returns a copy, leaving items unchanged so animateReorder can compute the
        // old positions from it.
        final AppItemView[] itemsReordered = swapElements(items, indexDragged, indexTarget);
        // The dragged item is skipped, so only the displaced item slides into the vacated slot.
        animateReorder(items, itemsReordered, dragged, 200, new Runnable() {
            @Override
            public void run() {
                items = itemsReordered;
                // Relayout moves every view to its new slot, so the temporary translations have to
                // return to zero.
                layoutItems(getHeight());
                for (AppItemView item : items) {
                    setTranslation(item, 0, 0);
                }
                // The dragged view's layout just moved from its old slot to the target's, so the
                // offset is reduced by that move. With old slots at (50, 200) and (120, 150),
                // dragOffset changes by (-70, +50) and the view stays under the finger.
                dragOffset.offset(-(targetPosBeforeReorder.x - draggedPosBeforeReorder.x), -(targetPosBeforeReorder.y - draggedPosBeforeReorder.y));
                setTranslation(dragged, dragOffset.x + currentPoint.x - downPoint.x, dragOffset.y + currentPoint.y - downPoint.y);
                if (editCallback != null) {
                    editCallback.onItemsChanged(items, false);
                }
            }
        });
    }

    /**
     * Angle in degrees of an item: the first four items share one arc, the rest share a second arc.
     */
    static float angleFor(int itemCount, int index, boolean gravityLeft) {
        // Slots 0 to 3 spread over at most four even steps. With 6 items and gravity left, slot 1
        // gets 1.5 * -90 / 4 = -33.75.
        if (index < 4) {
            int outerCount = Math.min(4, itemCount);
            if (gravityLeft) {
                return (index + 0.5f) * (-90.0f) / outerCount;
            } else {
                // Right gravity mirrors the arc into the -180 to -90 range: slot 1 of 6 gives
                // 33.75 - 180 = -146.25.
                return (index + 0.5f) * 90.0f / outerCount + (-180.0f);
            }
        } else {
            // Remaining slots share the second arc in reverse order. With 6 items and gravity
            // left, slot 4 gets 1.5 * -90 / 2 = -67.5 and slot 5 gets -22.5.
            int innerCount = itemCount - 4;
            if (gravityLeft) {
                return (innerCount - (index - 4) - 0.5f) * (-90.0f) / innerCount;
            } else {
                return (innerCount - (index - 4) - 0.5f) * 90.0f / innerCount + (-180.0f);
            }
        }
    }

    /**
     * Matches by reference, not equals; returns -1 when the element is absent.
     */
    private static <T> int indexOf(T[] arr, T what) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == what) return i;
        }
        return -1;
    }

    /**
     * Zero-length animator whose end runs the runnable; placed last in a sequential set, it fires
     * after the other animators finish.
     */
    static ValueAnimator createCallbackAnimator(final Runnable runnable) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Centre of a slot. Distance is spacing for slots 0 to 3 and margin otherwise, and the
     * negative angles make sin lift the point above centerYFromBottom. The arc centre is (0,
     * height) with gravity left and (height, height) otherwise. Example: spacing 100, height 300,
     * one item, gravity left gives angle -45 and centre (70, 230) after int truncation.
     */
    static Point positionFor(int itemsCount, int index, int spacing, int margin, int centerYFromBottom, boolean gravityLeft) {
        double angle = Math.toRadians(angleFor(itemsCount, index, gravityLeft));
        double distance = index < 4 ? spacing : margin;
        return new Point((int) (distance * Math.cos(angle)) + (gravityLeft ? 0 : centerYFromBottom),
                (int) (distance * Math.sin(angle)) + centerYFromBottom);
    }

    /**
     * Square of itemSize around the slot centre; with an odd itemSize the integer half makes it
     * one pixel smaller.
     */
    static Rect hitRectFor(int itemsCount, int index, int spacing, int margin, int centerYFromBottom, int itemSize, boolean gravityLeft) {
        Point center = positionFor(itemsCount, index, spacing, margin, centerYFromBottom, gravityLeft);
        int hitRectExtend = itemSize / 2;
        return new Rect(center.x - hitRectExtend, center.y - hitRectExtend, center.x + hitRectExtend, center.y + hitRectExtend);
    }

    /**
     * Returns the item in the first of at most nine slots whose rect holds the point, or null;
     * null or empty items also yield null.
     */
    private AppItemView itemAt(AppItemView[] items, float x, float y) {
        boolean gravityLeft = LayoutUtil.isGravityLeft((ViewGroup) getParent());
        int height = getHeight();
        int size = items != null ? items.length : 0;
        for (int i = 0; i < 9; i++) {
            if (i >= size) break;
            Rect rect = hitRectFor(size, i, spacing, margin, height, itemSize, gravityLeft);
            if (rect.contains((int) x, (int) y)) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Places the first nine items at their slot rects; viewHeight serves as the arc's centre y.
     */
    private void layoutItems(int viewHeight) {
        boolean gravityLeft = LayoutUtil.isGravityLeft((ViewGroup) getParent());
        int size = items != null ? items.length : 0;
        for (int i = 0; i < 9; i++) {
            if (i >= size) break;
            Rect rect = hitRectFor(size, i, spacing, margin, viewHeight, itemSize, gravityLeft);
            items[i].layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Animates linearly from the view's current translation to the target over duration. This
     * animator is not kept in animatorSet, so it does not affect isAnimating.
     */
    private void animateTranslation(final View view, float toX, float toY, long duration) {
        final float fromX = view.getTranslationX();
        final float fromY = view.getTranslationY();
        final float dx = toX - fromX;
        final float dy = toY - fromY;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                setTranslation(view, fromX + dx * ratio, fromY + dy * ratio);
            }
        });
        anim.start();
    }

    /**
     * Ignored while animating, when item is not in items, or when it cannot show delete. The view
     * leaves the page at once, and the others then glide to the slots computed for one fewer item,
     * since every angle depends on the item count.
     */
    private void removeItem(final AppItemView item) {
        if (isAnimating()) return;
        // withoutElement drops the first element equal to item, so an unchanged length means it
        // was absent.
        final AppItemView[] itemsRemoved = withoutElement(items, item);
        if (itemsRemoved.length == items.length) return;
        if (!item.canShowDelete()) return;
        removeView(item);
        // The removed item is skipped because it has no slot in itemsRemoved.
        animateReorder(items, itemsRemoved, item, 200, new Runnable() {
            @Override
            public void run() {
                items = itemsRemoved;
                layoutItems(getHeight());
                for (AppItemView item : items) {
                    setTranslation(item, 0, 0);
                }
                if (editCallback != null) {
                    // true tells the callback an element was removed rather than moved.
                    editCallback.onItemsChanged(items, true);
                }
            }
        });
    }

    /**
     * Slides each item except itemToSkip from its slot in itemsOld to its slot in itemsNew, all
     * together over duration, then runs onEnd. Items must sit at their old layout with zero
     * translation, because the translation runs from 0 to the full delta. onEnd therefore has to
     * relayout and clear translations. Items whose position does not change get no animator.
     */
    private void animateReorder(AppItemView[] itemsOld, AppItemView[] itemsNew, AppItemView itemToSkip, long duration, Runnable onEnd) {
        boolean gravityLeft = LayoutUtil.isGravityLeft((ViewGroup) getParent());
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < itemsOld.length; i++) {
            final AppItemView item = itemsOld[i];
            if (itemToSkip == item) continue;
            int indexOfItemNew = indexOf(itemsNew, item);

            final Point posBefore = positionFor(itemsOld.length, i, spacing, margin, getHeight(), gravityLeft);
            final Point posAfter = positionFor(itemsNew.length, indexOfItemNew, spacing, margin, getHeight(), gravityLeft);
            if (posBefore.equals(posAfter)) continue;
            final float dx = posAfter.x - posBefore.x;
            final float dy = posAfter.y - posBefore.y;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (Float) animation.getAnimatedValue();
                    setTranslation(item, dx * ratio, dy * ratio);
                }
            });
            animatorList.add(animator);
        }
        AnimatorSet animatorSetOfAnimatorList = new AnimatorSet();
        animatorSetOfAnimatorList.playTogether(animatorList);
        // Stored in the field so isAnimating reports true until the callback animator has run.
        animatorSet = new AnimatorSet();
        // Sequential play runs onEnd only after every slide has finished.
        animatorSet.playSequentially(animatorSetOfAnimatorList, createCallbackAnimator(onEnd));
        animatorSet.start();
    }

    /**
     * Copy with positions i and j swapped; the input array is left as it was.
     */
    private static <T> T[] swapElements(T[] a, int i, int j) {
        T[] b = Arrays.copyOf(a, a.length);
        T tmp = b[i];
        b[i] = b[j];
        b[j] = tmp;
        return b;
    }

    private static void setTranslation(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    private static <T> T[] withoutElement(T[] arr, T elem) {
        ArrayList<T> list = new ArrayList<T>();
        list.addAll(Arrays.asList(arr));
        list.remove(elem);
        // The array from copyOf gives toArray the right runtime component type and exact size, so
        // the result is a fresh array without the first element equal to elem.
        return list.toArray(Arrays.copyOf(arr, list.size()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the page's own height as the arc centre y, as getHeight() does elsewhere.
        layoutItems(b - t);
    }

    /**
     * Set as every item's long-click listener, so a long press on any item switches the whole page
     * into edit mode.
     */
    @Override
    public boolean onLongClick(View v) {
        setEditMode(true);
        return true;
    }

    /**
     * Every child is measured as an exact itemSize square; the page takes whatever size its parent
     * offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        measureChildren(spec, spec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Handles clicks, long presses, dragging and deleting of the contained {@link AppItemView}s.
     *
     * @return whether the page is in edit mode
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture resets the drag state, and wasEditMode fixes the mode used for the
                // tap decision at ACTION_UP.
                downPoint = new PointF(event.getX(), event.getY());
                lastTouchTime = System.currentTimeMillis();
                pressedItem = itemAt(items, event.getX(), event.getY());
                dragOffset = new PointF();
                wasEditMode = editMode;
                moved = false;
                longPressTriggered = false;
                // A long press is only scheduled over an item, and only when setItems allowed it.
                if (pressedItem != null && longPressEnabled) {
                    postDelayed(longPressRunnable, longPressTimeout);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                currentPoint = new PointF(event.getX(), event.getY());
                // Only a movement within pagingTouchSlop without a fired long press counts as a
                // tap.
                if (GeometryUtil.isWithinDistance(downPoint, currentPoint, pagingTouchSlop) && !longPressTriggered) {
                    if (wasEditMode) {
                        if (pressedItem != null) {
                            // Items whose URL starts with idPrefix are clicked even in edit mode;
                            // the others are removed only when the tap lands on their delete icon.
                            if (!pressedItem.getShortcutItem().getUrl().startsWith(ShortcutHelper.idPrefix)) {
                                // The delete rect is in the item's coordinates, so it is shifted
                                // by the item's offset within this page before testing the tap
                                // point.
                                Rect rect = new Rect(pressedItem.getIconDeleteRect());
                                Point relativeOffset = LayoutUtil.relativeOffset(this, pressedItem);
                                rect.offset(relativeOffset.x, relativeOffset.y);
                                if (rect.contains((int) currentPoint.x, (int) currentPoint.y)) {
                                    removeItem(pressedItem);
                                }
                            } else {
                                pressedItem.performClick();
                            }
                        }
                    } else {
                        if (pressedItem != null) {
                            pressedItem.performClick();
                        }
                    }
                }
                // Whether tapped or dragged, the pressed item eases back to its slot and any
                // pending long press is cancelled.
                if (pressedItem != null) {
                    animateTranslation(pressedItem, 0, 0, 200);
                    pressedItem = null;
                    removeCallbacks(longPressRunnable);
                } else {
                    pressedItem = null;
                    removeCallbacks(longPressRunnable);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentPoint = new PointF(event.getX(), event.getY());
                // Leaving touchSlop marks the gesture as moved and cancels the long press;
                // updateDrag runs on every move regardless.
                if (!GeometryUtil.isWithinDistance(downPoint, currentPoint, touchSlop)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                updateDrag();
                break;
            }
            // Restores the pressed item as ACTION_UP does, but never clicks or removes.
            case MotionEvent.ACTION_CANCEL: {
                if (pressedItem != null) {
                    animateTranslation(pressedItem, 0, 0, 200);
                    pressedItem = null;
                    removeCallbacks(longPressRunnable);
                } else {
                    pressedItem = null;
                    removeCallbacks(longPressRunnable);
                }
                break;
            }
        }
        // Events are consumed only in edit mode.
        return editMode;
    }

    /**
     * Reads item geometry from dimension resources, plus the platform touch slops and long-press
     * timeout; every constructor calls it. touchSlop cancels the long press, while pagingTouchSlop
     * bounds what still counts as a tap.
     */
    public void initFromResources(Context context) {
        Resources res = getResources();
        itemSize = res.getDimensionPixelSize(SwipePanelResources.dimen.swipeItemSize);
        spacing = res.getDimensionPixelSize(SwipePanelResources.dimen.swipeItemSpacing);
        margin = res.getDimensionPixelSize(SwipePanelResources.dimen.swipeItemMargin);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        pagingTouchSlop = config.getScaledPagingTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE | PERSISTENT_SCROLLING_CACHE);
        setDrawingCacheBackgroundColor(Color.BLACK);
    }

    /**
     * Rebuilds all item views from appInfoList, in order. Expects a SwipeView ancestor to supply
     * the TorchPanel. Each item's tag holds its ShortcutItem, and its delete badge follows the current
     * edit mode.
     */
    public void setItems(List<ShortcutItem> appInfoList, boolean longPressEnabled, OnClickListener onClickListener) {
        removeAllViews();
        Context context = getContext();
        AppItemView[] tmpItems = new AppItemView[appInfoList.size()];
        TorchPanel torchPanel = LayoutUtil.findAncestor(this, SwipeView.class).getTorchPanel();
        for (int i = 0; i < appInfoList.size(); i++) {
            ShortcutItem appInfo = appInfoList.get(i);
            AppItemView item = new AppItemView(getContext());
            item.setOnClickListener(onClickListener);
            item.setOnLongClickListener(this);
            // Items do not handle clicks themselves; their listeners are reached through
            // performClick and performLongClick from onTouch.
            item.setClickable(false);
            item.setLongClickable(false);
            item.setTitle(appInfo.getTitle());
            appInfo.loadIcon(context, item);
            item.setShowDelete(editMode);
            item.setTag(appInfo);
            ShortcutHelper.bindIconLevel(context, item, appInfo, torchPanel);
            addView(item);
            tmpItems[i] = item;
        }
        this.items = tmpItems;
        // Read at the next ACTION_DOWN; a long press already posted is not cancelled.
        this.longPressEnabled = longPressEnabled;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditCallback(EditCallback callback) {
        editCallback = callback;
    }

    /**
     * Updates the delete badge on every current item; items built later by setItems pick up the
     * mode as well.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (items != null) {
            for (AppItemView item : items) {
                item.setShowDelete(editMode);
            }
        }
    }

    /**
     * True only while a reorder set from animateReorder is running; translations from
     * animateTranslation do not count.
     */
    boolean isAnimating() {
        return (animatorSet != null && animatorSet.isRunning());
    }

    /**
     * Receives the committed items array after each swap, with elementRemoved false, or removal,
     * with true.
     */
    public interface EditCallback {
        public void onItemsChanged(AppItemView[] items, boolean elementRemoved);
    }
}
