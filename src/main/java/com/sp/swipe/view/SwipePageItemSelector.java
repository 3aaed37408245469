/*
 * Shows a full-screen overlay window with a grid of shortcuts the user can tick, then saves the
 * ticked ones to the store that matches the mode. show calls configure, which loads the available
 * and saved lists for mode 0, 1 or 100, moves the saved items to the head of the grid and seeds
 * selectedItems. show then adds this view to the WindowManager and runs the show animation. Grid
 * clicks toggle selectedItems, capped at nine outside mode 100, and the adapter's observer
 * refreshes the counter. Back, home, the backdrop, cancel and confirm all hide the window; only
 * confirm commits the selection.
 */
package com.sp.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverex.ShortcutItem;
import com.velverex.AppUtils;
import com.velverex.SwipePanelResources;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.SettingsManager;
import com.velverex.ShortcutHelper;
import com.velverex.StatusBarMonitor;

import java.util.ArrayList;
import java.util.List;

public class SwipePageItemSelector extends RelativeLayout implements View.OnClickListener {
    private static final Logger logger = LoggerFactory.getLogger(SwipePageItemSelector.class.getSimpleName());

    /**
     * Grid adapter over availableItems. Each cell's check mark reflects selectedItems, so
     * notifyDataSetChanged after a toggle redraws the marks.
     */
    class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return availableItems != null ? availableItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return availableItems != null ? availableItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShortcutItem info = availableItems.get(position);
            ItemViewHolder holder;
            // Recycled cells keep their holder in the tag, so the child lookups run once per cell
            // view.
            if (convertView == null) {
                convertView = inflater.inflate(SwipePanelResources.layout.selectorGridItem, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            info.loadIcon(getContext(), holder.iconView);
            // Image level 0 for the wifi shortcut and 1 for every other item.
            holder.iconView.setImageLevel(ShortcutHelper.wifiId.equals(info.getUrl()) ? 0 : 1);
            holder.titleText.setText(info.getTitle());
            holder.checkView.setSelected(selectedItems.contains(info));
            return convertView;
        }
    }

    /**
     * Caches the three child views of a grid cell.
     */
    class ItemViewHolder {
        public final ImageView iconView;
        public final TextView titleText;
        public final ImageView checkView;

        public ItemViewHolder(View view) {
            iconView = (ImageView) view.findViewById(SwipePanelResources.id.itemIcon);
            titleText = (TextView) view.findViewById(SwipePanelResources.id.itemTitle);
            checkView = (ImageView) view.findViewById(SwipePanelResources.id.itemCheck);
        }
    }

    /**
     * Called after a confirmed selection has been saved.
     */
    public interface SelectionListener {
        void onConfirmed();
    }

    private View backdrop;
    private LinearLayout container;
    private TextView titleView;
    private TextView counterView;
    private GridView gridView;
    private List<ShortcutItem> availableItems;
    /**
     * List the committed selection is written into; it is cleared and refilled on confirm.
     */
    private List<ShortcutItem> savedItems;
    /**
     * Working selection while the window is open; configure seeds it from savedItems.
     */
    private List<ShortcutItem> selectedItems = new ArrayList<ShortcutItem>();
    private SelectionListener listener;
    /**
     * -1 until configure runs. The values 0, 1 and 100 choose the source lists, the store written
     * on confirm, and whether the nine-item cap applies.
     */
    private int mode = -1;
    /**
     * Registered only while attached; it hides the selector when ACTION_CLOSE_SYSTEM_DIALOGS
     * reports a home-key press.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKeyValue.equals(reason)) {
                    dismiss();
                }
                if (recentAppsValue.equals(reason)) {
                    // recent apps button clicked
                }
            }
        }
    };
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Mode 100 has no cap, so its counter is blank. Otherwise the counter shows (n/9) and colours
     * the character at index 1: with three selected, (3/9) highlights the 3.
     */
    private void updateCounter() {
        if (mode == 100) {
            counterView.setText("");
            return;
        }

        String desc = "(" + selectedItems.size() + "/9)";
        SpannableStringBuilder sb = new SpannableStringBuilder(desc);
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(getResources().getColor(SwipePanelResources.color.selectorCounterHighlight));
        sb.setSpan(fgcspan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        counterView.setText(sb);
    }

    /**
     * Replaces savedItems' contents with the selection and writes it to the store for the mode:
     * the recent or saved list of StatusBarMonitor, or package ids in SettingsManager. The
     * listener runs afterwards.
     */
    private void commitSelection() {
        savedItems.clear();
        savedItems.addAll(selectedItems);
        if (mode == 0) {
            StatusBarMonitor.getInstance(getContext()).setRecentList(savedItems);
        }
        if (mode == 1) {
            StatusBarMonitor.getInstance(getContext()).setSavedList(savedItems);
        }
        if (mode == 100) {
            SettingsManager.setPackages(ShortcutHelper.toIdList(savedItems));
        }
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    /**
     * Does nothing when not attached; any exception from the WindowManager is ignored.
     */
    private void removeFromWindow() {
        if (getParent() == null) return;
        try {
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(this);
        } catch (Exception e) {
        }
    }

    private static WindowManager.LayoutParams createWindowParams() {
        // Full-screen window laid out over the whole screen, with its type taken from
        // ShortcutHelper.
        int type = ShortcutHelper.getLegacyOverlayType();
        int flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The translucent format lets the fading backdrop show what lies beneath.
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, flags, PixelFormat.TRANSLUCENT);
    }

    /**
     * Raises backdrop alpha and container alpha and scale from 0 to 1 over 400 ms with overshoot;
     * skipped while a show or hide animation runs.
     */
    private void showWithAnimation() {
        if (isAnimating()) return;
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setDuration(400);
        showAnimator.setInterpolator(new OvershootInterpolator(0.9f));
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                backdrop.setAlpha(value);
                container.setAlpha(value);
                container.setScaleX(value);
                container.setScaleY(value);
            }
        });
        showAnimator.start();
    }

    /**
     * Guards show and hide against each other, so a hide requested during the show animation is
     * dropped.
     */
    private boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null && hideAnimator.isRunning());
    }

    public SwipePageItemSelector(Context context) {
        super(context);
    }

    public SwipePageItemSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipePageItemSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key up and consumed, so it closes the window instead of being passed
        // on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            hide();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver lives only while the
        // view is attached.
        AppUtils.registerReceiver(getContext(), homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SwipePanelResources.id.selectorBackdrop) {
            hide();
        }
        if (v.getId() == SwipePanelResources.id.selectorCancel) {
            hide();
        }
        // Confirm commits at once while the hide animation plays; removal from the window waits
        // for the animation's end.
        if (v.getId() == SwipePanelResources.id.selectorConfirm) {
            hide();
            commitSelection();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppUtils.unregisterReceiver(getContext(), homeKeyReceiver);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The backdrop, container, title, counter and grid are looked up once after inflation;
        // configure and the animations use them.
        backdrop = findViewById(SwipePanelResources.id.selectorBackdrop);
        backdrop.setOnClickListener(this);
        container = (LinearLayout) findViewById(SwipePanelResources.id.selectorContainer);
        titleView = (TextView) findViewById(SwipePanelResources.id.selectorTitle);
        counterView = (TextView) findViewById(SwipePanelResources.id.selectorCounter);
        gridView = (GridView) findViewById(SwipePanelResources.id.selectorGrid);
        findViewById(SwipePanelResources.id.selectorCancel).setOnClickListener(this);
        findViewById(SwipePanelResources.id.selectorConfirm).setOnClickListener(this);
    }

    /**
     * Shrinks and fades out over 400 ms, then detaches from the window; ignored while any
     * animation runs.
     */
    public void hide() {
        if (isAnimating()) return;
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setDuration(400);
        hideAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                backdrop.setAlpha(value);
                container.setAlpha(value);
                container.setScaleX(value);
                container.setScaleY(value);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromWindow();
            }
        });
        hideAnimator.start();
    }

    /**
     * Loads the lists for the mode, seeds selectedItems from savedItems and attaches a fresh
     * adapter and click handler to the grid. Mode 100 drops duplicate launcher apps and resolves
     * the saved list from stored ids, falling back to an empty list on null.
     */
    public void configure(int mode, SelectionListener listener) {
        this.listener = listener;

        this.mode = mode;
        switch (mode) {
            case 0: {
                titleView.setText(SwipePanelResources.string.selectorTitleRecent);
                availableItems = new ArrayList<ShortcutItem>(ShortcutHelper.getDefaultShortcuts(getContext()));
                savedItems = StatusBarMonitor.getInstance(getContext()).getRecentList();
                break;
            }
            case 1: {
                titleView.setText(SwipePanelResources.string.selectorTitleApps);
                availableItems = new ArrayList<ShortcutItem>(ShortcutHelper.getLauncherApps(getContext()));
                savedItems = StatusBarMonitor.getInstance(getContext()).getSavedList();
                break;
            }
            case 100: {
                titleView.setText(SwipePanelResources.string.selectorTitleApps);
                availableItems = new ArrayList<ShortcutItem>(ShortcutHelper.removeDuplicates(ShortcutHelper.getLauncherApps(getContext())));
                savedItems = ShortcutHelper.selectByIds(availableItems, SettingsManager.getPackageList());
                savedItems = savedItems != null ? savedItems : new ArrayList<ShortcutItem>();
                break;
            }
        }

        selectedItems.clear();
        selectedItems.addAll(savedItems);
        // Saved items are moved to the head of the list, keeping their order
        for (ShortcutItem appInfo : savedItems) {
            // List.remove uses equals, so a saved item equal to an available one ends up once in
            // the grid, not twice.
            availableItems.remove(appInfo);
        }
        // Inserting each at index 0 in turn reverses them: saved A, B, C end up at the head as C,
        // B, A.
        for (ShortcutItem appInfo : savedItems) {
            availableItems.add(0, appInfo);
        }

        final ItemAdapter adapter = new ItemAdapter(getContext());
        // Every notifyDataSetChanged from a grid click refreshes the counter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateCounter();
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ShortcutItem info = availableItems.get(position);
                if (selectedItems.contains(info)) {
                    selectedItems.remove(info);
                } else {
                    // Outside mode 100 a tenth pick is ignored without notice, while removing a
                    // pick always works.
                    if (selectedItems.size() < 9 || SwipePageItemSelector.this.mode == 100) {
                        selectedItems.add(info);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        updateCounter();
    }

    /**
     * Used by the home-key receiver; same as hide.
     */
    void dismiss() {
        hide();
    }

    /**
     * Ignored while already attached. configure runs before addView, so the title and grid are
     * filled when the window appears. Any exception in these steps is swallowed, and show returns
     * without reporting it.
     */
    public void show(int mode, SelectionListener listener) {
        if (getParent() != null) return;
        try {
            configure(mode, listener);
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(this, createWindowParams());
            showWithAnimation();
        } catch (Exception e) {
        }
    }
}
