/*
 * Drives StatusBarMonitor's floating ball and three-page swipe panel through Robolectric's window
 * manager, package manager and usage stats. setUp points the context holders at the test's
 * application, clears singletons and cached lists through reflection, installs two launchable
 * apps, and only then gets the monitor, so its lists start from this test's state. Tests find
 * attached windows by type with windowView and reach the pager's pages and tiles by child index or
 * by shortcut url. tearDown clears the singletons again.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.sp.swipe.view.SwipePage;
import com.sp.swipe.view.SwipePageItemSelector;
import com.sp.swipe.view.SwipePager;
import com.sp.swipe.view.SwipeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusBarMonitorTest {
    private Application app;
    private StatusBarMonitor monitor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        EventSender.setContext(app);
        // Process-wide singletons and caches would keep the previous test's application.
        clearStatic(StatusBarMonitor.class, "instance");
        clearStatic(ShortcutHelper.class, "launcherApps");
        clearStatic(ShortcutHelper.class, "defaultShortcuts");
        clearStatic(SystemSettings.class, "instance");
        // Installed after the caches are cleared, so the launcher list built later contains both
        // apps.
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        // Obtained last, after the reset and the installs, so the new instance sees them.
        monitor = StatusBarMonitor.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        // The next test's application starts the monitor before setUp runs.
        clearStatic(StatusBarMonitor.class, "instance");
        clearStatic(SystemSettings.class, "instance");
    }

    @Test
    public void swipeOnTheBallOpensThePanelWithItsThreePages() {
        // The setting is enabled and given one flag before update, so the ball window gets added.
        SettingsManager.setEnabled(true);
        SettingsManager.setFlags(FlagType.FLAG_ONE.getValue());
        // what the edge sensor's layout passes call
        monitor.update();
        FloatingBall ball = windowView(FloatingBall.class);
        assertNotNull(ball);

        // A drag from the ball's left edge to the right and upward, which has to open the panel
        // window.
        swipe(ball);

        SwipeView panel = windowView(SwipeView.class);
        assertNotNull(panel);
        // Pages 0 and 1 hold one item each, page 1's being the add item with the intent prefix;
        // page 2 holds nine tiles.
        assertEquals(1, page(panel, 0).getChildCount());
        assertEquals(1, page(panel, 1).getChildCount());
        assertEquals(9, page(panel, 2).getChildCount());
        assertEquals(ShortcutHelper.intentIdPrefix, item(page(panel, 1), 0).getShortcutItem().getUrl());
    }

    @Test
    public void toggleTileChangesItsSettingAndIconLevel() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Opens the panel directly instead of through the ball.
        monitor.openPanel(true);
        AppItemView rotation = tile(page(windowView(SwipeView.class), 2), ShortcutHelper.rotationId);
        // The icon level follows the rotation setting: 0 before the tap, 1 after it.
        assertEquals(0, rotation.getIconLevel());

        rotation.performClick();
        // Runs the posted main-looper tasks so the click's effects are complete before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(1, rotation.getIconLevel());
    }

    @Test
    public void backwardSwipeOnTheFirstPageTurnsBackToTheLastPage() {
        monitor.openPanel(true);
        SwipeView panel = windowView(SwipeView.class);
        SwipePager pager = (SwipePager) panel.findViewById(R.id.pager);
        long t = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 100 after 50 ms, with no move between: a leftward fling, which
        // on page 0 must turn back to the last page.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));

        // the first frames turn the pager from page 0 (degree 0) back toward page 2 (180 in a turn of 270)
        for (int i = 0; i < 10 && pager.getDegree() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails unless the degree has moved past 180; the loop stops after ten tasks so a turn
        // that never starts fails instead of looping forever.
        assertTrue(String.valueOf(pager.getDegree()), pager.getDegree() > 180);
        // 400 ms of simulated time lets the turn finish, leaving the pager on page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, pager.getPage());
    }

    @Test
    public void pickConfirmedInTheSelectorAppearsOnThePageAndAppTileStartsTheApp() {
        monitor.openPanel(true);
        SwipePage secondPage = page(windowView(SwipeView.class), 1);
        // Clicking the add item opens the selector window.
        item(secondPage, 0).performClick();
        SwipePageItemSelector selector = windowView(SwipePageItemSelector.class);
        GridView grid = (GridView) selector.findViewById(SwipePanelResources.id.selectorGrid);
        // Relies on the grid listing apps in the same order as the launcher list, so the index of
        // maps there is its grid position.
        grid.performItemClick(null, indexOf(ShortcutHelper.getLauncherApps(app), "com.example.maps"), 0);

        // The pick goes onto the page only after the confirm button is clicked.
        selector.findViewById(SwipePanelResources.id.selectorConfirm).performClick();

        AppItemView maps = tile(secondPage, "com.example.maps");
        // Page 1 now holds the add item and Maps, and the monitor's secondary list holds the
        // single pick.
        assertEquals(2, secondPage.getChildCount());
        assertEquals(1, StatusBarMonitor.getInstance(app).getSecondaryApps().size());
        maps.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());
    }

    @Test
    public void savedListsAreReadBackByIdWithoutBuiltInItems() throws Exception {
        List<ShortcutItem> apps = new ArrayList<ShortcutItem>(ShortcutHelper.getLauncherApps(app));
        // Wraps the launcher apps with the add item first and the Wi-Fi tile last.
        apps.add(0, new ShortcutItem(ShortcutHelper.appIdPrefix, 0, "add"));
        apps.add(ShortcutHelper.findById(ShortcutHelper.getDefaultShortcuts(app), ShortcutHelper.wifiId));
        monitor.setPrimaryApps(apps);
        // Clearing the instance forces the next getInstance to read the saved list back instead of
        // returning the list in memory.
        clearStatic(StatusBarMonitor.class, "instance");

        List<ShortcutItem> read = StatusBarMonitor.getInstance(app).getPrimaryApps();

        // The add item is dropped on reading: mail, maps and the Wi-Fi tile remain, in saved
        // order.
        assertEquals(3, read.size());
        assertEquals("com.example.mail", read.get(0).getUrl());
        assertEquals(ShortcutHelper.wifiId, read.get(2).getUrl());
        // The recent list is the very same object as the primary list, not a copy.
        assertTrue(StatusBarMonitor.getInstance(app).getRecentList() == read);
    }

    @Test
    public void appsInstalledOrRemovedWhileRunningFollowInThePicker() {
        monitor.openPanel(true);
        // Builds the launcher list before the install, so the broadcasts have to update it.
        ShortcutHelper.getLauncherApps(app);
        installApp("com.example.notes", "Notes");
        // The app's start started the monitor, which listens for package changes.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        shadowOf(Looper.getMainLooper()).idle();

        item(page(windowView(SwipeView.class), 1), 0).performClick();
        GridView grid = (GridView) windowView(SwipePageItemSelector.class).findViewById(SwipePanelResources.id.selectorGrid);
        List<String> offered = new ArrayList<String>();
        // Collects the url of every item the picker offers.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            offered.add(((ShortcutItem) grid.getAdapter().getItem(i)).getUrl());
        }
        assertTrue(offered.contains("com.example.notes"));
        assertFalse(offered.contains("com.example.mail"));
    }

    @Test
    public void recentPageFollowsTheUsageStatsUntilAListIsSaved() {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = Shadow.extract(app.getSystemService(UsageStatsManager.class));
        // With no list saved, the app used most recently comes first: mail, used 60 s ago, leads
        // while it is the only entry.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, used("com.example.mail", now - 60000));
        assertEquals("com.example.mail", monitor.getPrimaryApps().get(0).getUrl());

        // Maps, used 1 s ago, is newer than mail at 60 s, so it moves to the top.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, used("com.example.maps", now - 1000));
        assertEquals("com.example.maps", monitor.getPrimaryApps().get(0).getUrl());
    }

    private static UsageStats used(String packageName, long time) {
        return ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                .setFirstTimeStamp(time).setLastTimeStamp(time).setLastTimeUsed(time).build();
    }

    private void installApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // An activity with an ACTION_MAIN and CATEGORY_LAUNCHER filter makes the package appear as
        // a launchable app.
        pm.installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Returns the first attached window view of the type, or null if none is attached.
     */
    private <T> T windowView(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : wm.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        // The move and the up land 200 px right of and 200 px above the down at (10, 300), all
        // within 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 210, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 210, 100, 0));
    }

    private static SwipePage page(SwipeView panel, int index) {
        ViewGroup pager = (ViewGroup) panel.findViewById(R.id.pager);
        return (SwipePage) pager.getChildAt(index);
    }

    private static AppItemView item(SwipePage page, int index) {
        return (AppItemView) page.getChildAt(index);
    }

    /**
     * Null when no tile has the url, so the caller fails on first use.
     */
    private static AppItemView tile(SwipePage page, String url) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (url.equals(item(page, i).getShortcutItem().getUrl())) {
                return item(page, i);
            }
        }
        return null;
    }

    /**
     * -1 when no item has the url.
     */
    private static int indexOf(List<ShortcutItem> items, String url) {
        for (int i = 0; i < items.size(); i++) {
            if (url.equals(items.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets a private static field to null through reflection; the name must be declared by that
     * exact class, or getDeclaredField throws NoSuchFieldException.
     */
    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
