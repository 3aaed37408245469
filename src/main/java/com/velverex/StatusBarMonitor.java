/*
 * Keeps one process-wide instance on the application context. On each update it decides which
 * overlay triggers are visible, from the stored settings, the edge sensor's position and the ball
 * flags. Balls, icon and panel are created on first need and are then kept and shown or hidden,
 * never rebuilt. The first two pages' lists are loaded once from swipe_lists against the current
 * built-in and launcher items and are replaced through the setters; the third page's list is built
 * fresh each time. Battery actions store the state they bring, then re-run update or start.
 */
package com.velverex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.sp.swipe.view.SwipePageItemSelector;
import com.sp.swipe.view.SwipeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the overlays (the edge sensor, the two floating balls or the draggable icon, the swipe
 * panel) and the panel's app lists. The recent list is the primary page's list and the saved list
 * the secondary page's, so what the selector writes is what the pages read.
 */
public class StatusBarMonitor {
    /**
     * This one file holds both saved lists, the last settings state and the draggable icon's own
     * preferences.
     */
    static final String PREFS = "swipe_lists";
    static final String KEY_PRIMARY = "primary";
    static final String KEY_SECONDARY = "secondary";
    static final String KEY_SETTINGS = "settings";
    /**
     * Caps the recent-apps fallback of the first page at nine items.
     */
    static final int MAX_ITEMS = 9;

    private static StatusBarMonitor instance;

    private final Context context;
    private List<ShortcutItem> primaryApps;
    private List<ShortcutItem> secondaryApps;
    private EdgeSensorView edgeSensor;
    private FloatingBall leftBall;
    private FloatingBall rightBall;
    private DraggableIcon icon;
    private SwipeView swipeView;

    private StatusBarMonitor(Context context) {
        // The application context outlives any activity, so holding it in the singleton keeps no
        // screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized StatusBarMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new StatusBarMonitor(context);
        }
        return instance;
    }

    /**
     * Shows the edge sensor, whose layout passes call update, and applies the settings once. The
     * first start also keeps the launcher apps in step with apps installed or removed later.
     */
    public void start() {
        // Only the first start builds the sensor and registers the package receiver, so the
        // repeated starts from the screen, boot and wake actions never register it twice.
        if (edgeSensor == null) {
            edgeSensor = new EdgeSensorView(context);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Package broadcasts carry a package: uri, whose scheme-specific part is the
                    // bare package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                        ShortcutHelper.addLauncherApp(context, packageName);
                    } else {
                        ShortcutHelper.removeLauncherApp(packageName);
                    }
                }
            }, filter);
        }
        // The sensor is shown on every start, so a sensor removed in the meantime comes back
        // before the settings are applied.
        edgeSensor.show();
        update();
    }

    /**
     * Shows or hides the triggers as SettingsManager says; they are hidden while an app runs full
     * screen (the edge sensor then reaches the top of the screen).
     */
    public void update() {
        // Without an attached sensor there is no position to test, so the screen counts as not
        // full screen.
        boolean fullscreen = edgeSensor != null && edgeSensor.getParent() != null && edgeSensor.isAtTop();
        boolean on = SettingsManager.isEnabled() && !fullscreen;
        // The paused mode swaps both balls for the single draggable icon, so the balls and the
        // icon never show together.
        boolean useIcon = SettingsManager.getMode() == ModeType.STATE_PAUSED.getValue();
        int flags = SettingsManager.getFlags();
        // Example: with only FLAG_ONE in the flags, the feature on and the mode not paused, the
        // left ball shows and the right one is hidden.
        leftBall = updateBall(leftBall, true, on && !useIcon && (flags & FlagType.FLAG_ONE.getValue()) != 0);
        rightBall = updateBall(rightBall, false, on && !useIcon && (flags & FlagType.FLAG_TWO.getValue()) != 0);
        if (on && useIcon) {
            if (icon == null) {
                icon = new DraggableIcon(context);
                icon.configure(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE), AppRes.Drawables.floatingBall,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The panel opens on the side of the edge where the icon sits when
                                // it is tapped.
                                openPanel(icon.isAtLeftEdge());
                            }
                        });
            }
            icon.show();
        } else if (icon != null) {
            // The icon is hidden rather than dropped, so it can be shown again later without being
            // rebuilt.
            icon.hide();
        }
    }

    private FloatingBall updateBall(FloatingBall ball, boolean left, boolean visible) {
        if (!visible) {
            if (ball != null) {
                ball.hide();
            }
            // An invisible ball is hidden but still returned, so the field keeps it for reuse.
            return ball;
        }
        if (ball == null) {
            ball = new FloatingBall(context, left);
            ball.setListener(new FloatingBall.SwipeListener() {
                @Override
                public void onSwipe(boolean left) {
                    openPanel(left);
                }
            });
        }
        // Mode and scale are applied again on each visible update, so changed settings reach a
        // ball that already exists.
        ball.setAutoMinimize(SettingsManager.getMode() == ModeType.STATE_IDLE.getValue());
        ball.setScale((float) SettingsManager.getScale());
        ball.show();
        return ball;
    }

    /**
     * Opens the swipe panel at the given side; false when the window refuses it.
     */
    public boolean openPanel(boolean left) {
        if (swipeView == null) {
            // The panel is inflated once and reused on later opens.
            swipeView = (SwipeView) LayoutInflater.from(context).inflate(R.layout.swipe_view, null);
        }
        return swipeView.addToWindow(left);
    }

    /**
     * Opens the item selector over the panel; mode 0 edits the recent list, 1 the saved list.
     */
    public void select(int mode, SwipePageItemSelector.SelectionListener listener) {
        // A fresh selector is inflated on every call.
        SwipePageItemSelector selector = (SwipePageItemSelector) LayoutInflater.from(context)
                .inflate(SwipePanelResources.Layouts.SWIPE_SELECTOR, null);
        selector.show(mode, listener);
    }

    /**
     * Saved ids over the built-in toggles and the launcher apps; until something is saved, the
     * recently used apps (at most nine).
     */
    public List<ShortcutItem> getPrimaryApps() {
        if (primaryApps == null) {
            List<ShortcutItem> launcherApps = ShortcutHelper.getLauncherApps(context);
            // The defaults are copied into a new list, so adding the launcher apps leaves the list
            // returned by getDefaultShortcuts unchanged.
            List<ShortcutItem> available = new ArrayList<ShortcutItem>(ShortcutHelper.getDefaultShortcuts(context));
            available.addAll(launcherApps);
            primaryApps = ShortcutHelper.loadSavedShortcuts(context, PREFS, KEY_PRIMARY, available);
            if (primaryApps == null) {
                // The fallback is returned but not cached, so the recent apps are worked out again
                // on each call until a list is saved. Duplicates are dropped before the first nine
                // are taken.
                return new ArrayList<ShortcutItem>(ShortcutHelper.takeFirst(ShortcutHelper.removeDuplicates(
                        ShortcutHelper.recentAppsOrFallback(context, launcherApps)), MAX_ITEMS));
            }
        }
        return primaryApps;
    }

    public void setPrimaryApps(List<ShortcutItem> apps) {
        // The in-memory list and the stored ids are updated together, so the next get needs no
        // reload.
        primaryApps = apps;
        ShortcutHelper.saveShortcuts(context, PREFS, KEY_PRIMARY, apps);
    }

    /**
     * Saved ids over the launcher apps; empty until something is saved.
     */
    public List<ShortcutItem> getSecondaryApps() {
        if (secondaryApps == null) {
            secondaryApps = ShortcutHelper.loadSavedShortcuts(context, PREFS, KEY_SECONDARY,
                    ShortcutHelper.getLauncherApps(context));
            if (secondaryApps == null) {
                // Unlike the primary list, this empty result is cached, so later calls skip
                // loading until a list is set.
                secondaryApps = new ArrayList<ShortcutItem>();
            }
        }
        return secondaryApps;
    }

    public void setSecondaryApps(List<ShortcutItem> apps) {
        secondaryApps = apps;
        ShortcutHelper.saveShortcuts(context, PREFS, KEY_SECONDARY, apps);
    }

    /**
     * The built-in toggles of the third page, in their fixed order.
     */
    public List<ShortcutItem> getTertiaryApps() {
        // The list is rebuilt on each call; nothing is cached or saved for this page.
        return ShortcutHelper.orderedDefaults(context, ShortcutHelper.getDefaultShortcuts(context));
    }

    /**
     * The recent and saved names are aliases of the primary and secondary lists, so both names
     * read and write the same state.
     */
    public List<ShortcutItem> getRecentList() {
        return getPrimaryApps();
    }

    public void setRecentList(List<ShortcutItem> apps) {
        setPrimaryApps(apps);
    }

    public List<ShortcutItem> getSavedList() {
        return getSecondaryApps();
    }

    public void setSavedList(List<ShortcutItem> apps) {
        setSecondaryApps(apps);
    }

    /**
     * The settings state the last battery action brought, or null before any.
     */
    public static SettingsData loadSettings(Context context) {
        // The method is static and depends only on the given context, so it works without the
        // singleton. It reads the same key that keepSettings writes.
        return ThriftStore.readFromPrefs(context, PREFS, KEY_SETTINGS, SettingsData.class);
    }

    private void keepSettings(SettingsData state) {
        ThriftStore.writeToPrefs(context, PREFS, KEY_SETTINGS, state);
    }

    // Battery actions (BatteryActionService): each keeps the state it brings and applies the
    // settings again; boot, wake and screen-on also show the edge sensor again.
    public void onSync(SettingsData state) {
        // The state is stored before the triggers are refreshed, in every battery action.
        keepSettings(state);
        update();
    }

    public void onLow(SettingsData state) {
        keepSettings(state);
        update();
    }

    public void onPlug(SettingsData state) {
        keepSettings(state);
        update();
    }

    public void onCharge(SettingsData state) {
        keepSettings(state);
        update();
    }

    public void onUnplug(SettingsData state) {
        keepSettings(state);
        update();
    }

    public void onScreen(SettingsData state) {
        keepSettings(state);
        // start shows the edge sensor again before applying the settings. The package receiver
        // stays registered only once.
        start();
    }

    public void onBoot(SettingsData state) {
        keepSettings(state);
        start();
    }

    public void onWake(SettingsData state) {
        keepSettings(state);
        start();
    }
}
