/*
 * Builds, filters, stores and acts on the lists of ShortcutItem objects shown as shortcuts:
 * built-in toggles whose ids come from the prefix constants, and installed apps whose id is their
 * package name. Two static caches, launcherApps and defaultShortcuts, are filled lazily by
 * getLauncherApps and getDefaultShortcuts and shared by every caller; addLauncherApp and
 * removeLauncherApp swap in a new launcherApps list and do nothing before the first load. A saved
 * selection is a JSON array of ids written by saveShortcuts and matched back against an available
 * list by loadSavedShortcuts. Taps go through onShortcutClick, which starts the stored intent or,
 * for items without one, changes a system setting chosen by id, while bindIconLevel keeps each
 * toggle icon's level in step with that setting.
 */
package com.velverex;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager.LayoutParams;

import com.cm.util.torch.TorchPanel;
import com.c.ia.SettingsActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class ShortcutHelper {
    /**
     * Null until getLauncherApps first loads it; addLauncherApp and removeLauncherApp replace the
     * list with a new one instead of changing it.
     */
    private static List<ShortcutItem> launcherApps;
    /**
     * Filled once by getDefaultShortcuts, so titles keep the strings resolved from the first
     * context passed in.
     */
    private static List<ShortcutItem> defaultShortcuts;

    /**
     * isBuiltIn and excludeBuiltIn test ids against this prefix; ids starting with it are never
     * written by saveShortcuts and never survive appendPlaceholder.
     */
    public static final String idPrefix = Constants.ID_PREFIX;
    public static final String appIdPrefix = idPrefix + Constants.APP_ID_SUFFIX;
    public static final String intentIdPrefix = idPrefix + Constants.INTENT_ID_SUFFIX;
    /**
     * Toggle ids are built from their own prefix, and onShortcutClick and bindIconLevel pick a
     * behaviour by comparing the whole id with equals.
     */
    public static final String toggleIdPrefix = Constants.TOGGLE_ID_PREFIX;
    public static final String bluetoothId = toggleIdPrefix + Constants.BLUETOOTH_SUFFIX;
    public static final String notificationId = toggleIdPrefix + Constants.NOTIFICATION_SUFFIX;
    public static final String screenTimeoutId = toggleIdPrefix + Constants.SCREEN_TIMEOUT_SUFFIX;
    public static final String wifiId = toggleIdPrefix + Constants.WIFI_SUFFIX;
    public static final String mobileDataId = toggleIdPrefix + Constants.MOBILE_DATA_SUFFIX;
    public static final String cameraId = toggleIdPrefix + Constants.CAMERA_SUFFIX;
    public static final String rotationId = toggleIdPrefix + Constants.ROTATION_SUFFIX;
    public static final String volumeId = toggleIdPrefix + Constants.VOLUME_SUFFIX;
    public static final String torchId = toggleIdPrefix + Constants.TORCH_SUFFIX;
    public static final String launcherId = toggleIdPrefix + Constants.LAUNCHER_SUFFIX;
    public static final String hotspotId = toggleIdPrefix + Constants.HOTSPOT_SUFFIX;
    public static final String brightnessId = toggleIdPrefix + Constants.BRIGHTNESS_SUFFIX;
    public static final String alarmId = toggleIdPrefix + Constants.ALARM_SUFFIX;
    public static final String airplaneId = toggleIdPrefix + Constants.AIRPLANE_SUFFIX;
    public static final String settingsId = toggleIdPrefix + Constants.SETTINGS_SUFFIX;
    public static final String calendarId = toggleIdPrefix + Constants.CALENDAR_SUFFIX;
    /**
     * Passed to SystemSettings.cycleTimeout on tap and to getTimeoutIndex when binding, whose
     * result becomes the screen timeout icon's level, so the array's order sets the order of those
     * levels.
     */
    static final long[] timeoutValues = {30000L, 60000L, 120000L, 300000L, 600000L, 86400000L};
    /**
     * Four brightness steps; getBrightnessStepIndex maps the current brightness to one of them and
     * that index is used directly as the icon level.
     */
    static final int[] brightnessLevels = {0, 85, 170, 255};
    /**
     * Fractions of the maximum volume; they are rescaled by scaleLevels with getMaxVolume's result
     * each time they are used, both when cycling and when binding the icon.
     */
    static final float[] volumeLevels = {0.0F, 0.33F, 0.66F, 1.0F};


    /**
     * Only ids are written, in list order, which loadSavedShortcuts depends on; null entries and
     * items without an id are skipped, a null list gives null and an empty list gives "[]".
     */
    public static String toJson(List<ShortcutItem> shortcuts) {
        if (shortcuts == null) return null;
        JSONArray array = new JSONArray();
        for (ShortcutItem item : shortcuts) {
            if (item == null || item.getUrl() == null) continue;
            array.put(item.getUrl());
        }
        return array.toString();
    }

    /**
     * Returns a new list each call, and the insertion order below is the default order of the
     * built-in items.
     */
    public static List<ShortcutItem> buildDefaultShortcuts(Context context) {
        List<ShortcutItem> list = new ArrayList();
        Resources r = context.getResources();
        Intent launcherTarget = null;
        try {
            // The action name comes from SettingsManager.getStorageKey, and setPackage limits
            // resolution to this app, so only one of its own activities can match.
            Intent intent = new Intent(SettingsManager.getStorageKey(context));
            intent.setPackage(context.getPackageName());
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (activities != null && activities.size() > 0) {
                // When several activities match, the first one returned by the package manager
                // becomes the launcher item's explicit target.
                ResolveInfo info = activities.get(0);
                launcherTarget = new Intent();
                launcherTarget.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        } catch (Exception e) {
            // Any failure is reported and leaves launcherTarget null, so the next line falls back
            // to SettingsActivity.
            ErrorReporter.report(e);
        }
        Intent launcherIntent = (launcherTarget != null) ? launcherTarget: new Intent(context, SettingsActivity.class);
        list.add(createShortcut(r, launcherId, SwipePanelResources.ShortcutTitles.launcher,
                SwipePanelResources.Drawables.launcher, launcherIntent));
        // Items created with a null intent are handled by id in onShortcutClick and
        // bindIconLevel.
        list.add(createShortcut(r, torchId, SwipePanelResources.ShortcutTitles.torch,
                SwipePanelResources.Drawables.torch, null));
        list.add(createShortcut(r, notificationId, SwipePanelResources.ShortcutTitles.notification,
                SwipePanelResources.Drawables.notification, null));
        list.add(createShortcut(r, wifiId, SwipePanelResources.ShortcutTitles.wifi,
                SwipePanelResources.Drawables.wifi, null));
        list.add(createShortcut(r, screenTimeoutId, SwipePanelResources.ShortcutTitles.screenTimeout,
                SwipePanelResources.Drawables.screenTimeout, null));
        list.add(createShortcut(r, brightnessId, SwipePanelResources.ShortcutTitles.brightness,
                SwipePanelResources.Drawables.brightness, null));
        // Alarm, camera, settings, airplane and hotspot carry intents, so onShortcutClick starts
        // these activities and never reaches its id checks for them.
        list.add(createShortcut(r, alarmId, SwipePanelResources.ShortcutTitles.alarm,
                SwipePanelResources.Drawables.alarm,
                new Intent(AlarmClock.ACTION_SET_ALARM)));
        list.add(createShortcut(r, bluetoothId, SwipePanelResources.ShortcutTitles.bluetooth,
                SwipePanelResources.Drawables.bluetooth, null));
        list.add(createShortcut(r, mobileDataId, SwipePanelResources.ShortcutTitles.mobileData,
                SwipePanelResources.Drawables.mobileData, null));
        list.add(createShortcut(r, cameraId, SwipePanelResources.ShortcutTitles.camera,
                SwipePanelResources.Drawables.camera,
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)));
        list.add(createShortcut(r, rotationId, SwipePanelResources.ShortcutTitles.rotation,
                SwipePanelResources.Drawables.rotation, null));
        list.add(createShortcut(r, volumeId, SwipePanelResources.ShortcutTitles.volume,
                SwipePanelResources.Drawables.volume, null));
        list.add(createShortcut(r, settingsId, SwipePanelResources.ShortcutTitles.settings,
                SwipePanelResources.Drawables.settings,
                new Intent(Settings.ACTION_SETTINGS)));
        list.add(createShortcut(r, airplaneId, SwipePanelResources.ShortcutTitles.airplane,
                SwipePanelResources.Drawables.airplane,
                new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)));
        list.add(createShortcut(r, hotspotId, SwipePanelResources.ShortcutTitles.hotspot,
                SwipePanelResources.Drawables.hotspot, new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        list.add(createShortcut(r, calendarId, SwipePanelResources.ShortcutTitles.calendar,
                SwipePanelResources.Drawables.calendar, null));
        return list;
    }

    /**
     * Usage stats come first; recent tasks are used when that returns null (below API 21 or on any
     * failure) or an empty list.
     */
    public static List<ShortcutItem> recentAppsOrFallback(Context context, List<ShortcutItem> candidates) {
        List<ShortcutItem> apps = loadRecentApps(context, candidates);
        if (apps != null && apps.size() > 0) return apps;
        return loadRunningApps(context, candidates);
    }

    /**
     * TYPE_APPLICATION_OVERLAY is the only overlay type allowed from API 26. Below it
     * TYPE_SYSTEM_ALERT or TYPE_TOAST is chosen per API level and brand.
     * getLegacyOverlayType differs only for API 19–23, where it always returns TYPE_TOAST.
     */
    public static int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= 26) return LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT >= 25) return LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= 24) {
            // The brand is compared case-insensitively with a single brand constant for API 24,
            // and one for API 19 to 23 below.
            return (Build.BRAND.equalsIgnoreCase(Constants.SPECIAL_BRAND_API24)) ? LayoutParams.TYPE_SYSTEM_ALERT: LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= 19) {
            return (Build.BRAND.equalsIgnoreCase(Constants.SPECIAL_BRAND_API19)) ? LayoutParams.TYPE_SYSTEM_ALERT: LayoutParams.TYPE_TOAST;
        } else {
            return LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    /**
     * Works on a copy, so the stored shortcut intent never gains FLAG_ACTIVITY_NEW_TASK, needed
     * when starting from a non-Activity context.
     */
    public static Intent withNewTask(Intent intent, boolean asNewTask) {
        Intent newIntent = new Intent(intent);
        if (asNewTask) newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return newIntent;
    }

    /**
     * Explicit intent naming one activity, used when a package has no launch intent of its own.
     */
    public static Intent componentIntent(String packageName, String activityName) {
        Intent newIntent = new Intent();
        newIntent.setComponent(new ComponentName(packageName, activityName));
        return newIntent;
    }

    /**
     * url serves as the item's id for every lookup in this class, and the title is resolved from r
     * right away, so cached items keep that string.
     */
    public static ShortcutItem createShortcut(Resources r, String url, int nameResId, int iconResId, Intent intent) {
        ShortcutItem shortcut = new ShortcutItem();
        shortcut.setUrl(url);
        shortcut.setTitle(r.getString(nameResId));
        shortcut.setIconResId(iconResId);
        shortcut.setIntent(intent);
        return shortcut;
    }

    /**
     * Linear scan returning the first item whose id equals url; a null list or null url gives null
     * and null items are skipped, which makes callers that use it inside loops quadratic in list
     * size.
     */
    public static ShortcutItem findById(List<ShortcutItem> shortcuts, String url) {
        if (shortcuts != null) {
            if (url == null) return null;
            for (ShortcutItem shortcut : shortcuts) {
                if (shortcut == null || !url.equals(shortcut.getUrl())) continue;
                return shortcut;
            }
        }
        return null;
    }

    /**
     * Lists every MAIN/LAUNCHER activity except this app's own, sorted by label, as items whose id
     * is the package name.
     */
    public static List<ShortcutItem> loadLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> results = pm.queryIntentActivities(intent, 0);
        List<ShortcutItem> list = new ArrayList<ShortcutItem>();
        if (results != null) {
            // An empty query result returns the empty list at once; a null result falls through to
            // the same empty list.
            if (results.size() <= 0) return list;
            String ownPackage = context.getPackageName();
            // Sorting happens before the loop, so the result is in label order; a package with
            // several launcher activities yields one item per activity, all sharing the same
            // package id.
            Collections.sort(results, new AppLabelComparator(pm));
            for (ResolveInfo info : results) {
                String packageName = info.activityInfo.packageName;
                if (ownPackage.equals(packageName)) continue;
                String title = StringUtils.asString(info.loadLabel(pm));
                // The package's own launch intent is preferred, so an app with several entries may
                // get the same intent on each; the explicit component is only a fallback.
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    launchIntent = componentIntent(packageName, info.activityInfo.name);
                }
                ShortcutItem item = new ShortcutItem();
                item.setTitle(title);
                item.setUrl(packageName);
                item.setIntent(launchIntent);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns null when nothing was ever saved under key, an empty list for a saved "[]", and
     * otherwise the matching items in saved order.
     */
    public static List<ShortcutItem> loadSavedShortcuts(Context context, String prefs, String key, List<ShortcutItem> available) {
        List<ShortcutItem> list = new ArrayList();
        SharedPreferences sp = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        try {
            String serialized = sp.getString(key, null);
            if (serialized == null) {
                return null;
            }
            JSONArray array = new JSONArray(serialized);
            String url;
            for (int i = 0; i < array.length(); i++) {
                // optString turns each entry into a string; an id with no match in available, such
                // as an uninstalled app, is dropped without error.
                url = array.optString(i);
                ShortcutItem shortcut = findById(available, url);
                if (shortcut != null) list.add(shortcut);
            }
        } catch (Exception e) {
            // A parse failure is reported and the items collected before it are still returned.
            ErrorReporter.report(e);
        }
        return list;
    }

    public static List<ShortcutItem> loadRecentApps(Context context, List<ShortcutItem> candidates) {
        // UsageStatsManager needs API 21; null here makes recentAppsOrFallback try recent tasks
        // instead.
        if (Build.VERSION.SDK_INT < 21) return null;
        List<ShortcutItem> shortcuts = new ArrayList<ShortcutItem>();
        try {
            UsageStatsManager usageManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The window spans the last 86,400,000 ms, one day, and INTERVAL_BEST lets the system
            // choose the buckets, so a package can appear in several entries.
            List<UsageStats> stats = usageManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, (now - 86400000L), now);
            if (stats == null) return null;
            // Orders entries by last use, newest first.
            Collections.sort(stats, new Comparator<UsageStats>() {
                @Override
                public int compare(UsageStats a, UsageStats b) {
                    return compareLastUsed(a, b);
                }

                public int compareLastUsed(UsageStats a, UsageStats b) {
                    // The long difference is reduced to -1, 0 or 1 instead of being cast to int,
                    // which could change its sign for large gaps.
                    long diff = a.getLastTimeUsed() - b.getLastTimeUsed();
                    if (diff > 0L) return -1;
                    if (diff < 0L) return 1;
                    return 0;
                }
            });
            String ownPackage = context.getPackageName();
            for (UsageStats stat : stats) {
                String packageName = stat.getPackageName();
                // Skips this app and packages already taken from an earlier, more recent entry, so
                // each app appears at most once.
                if (ownPackage.equals(packageName) || findById(shortcuts, packageName) != null) continue;
                ShortcutItem shortcut = findById(candidates, packageName);
                if (shortcut != null) shortcuts.add(shortcut);
                // Stops after 12 matches; entries for packages not in candidates do not count
                // toward that limit.
                if (shortcuts.size() >= 12) break;
            }
        } catch (Throwable t) {
            // Any throwable, including a null service or a cast failure, returns null so the
            // caller falls back.
            return null;
        }
        return shortcuts;
    }

    /**
     * Works on a copy without built-in items and appends an add-shortcut item with the given url
     * only while there is room: with max 5, three app items become four, while five or more are
     * returned as they are, untrimmed.
     */
    public static List<ShortcutItem> appendPlaceholder(Context context, List<ShortcutItem> shortcuts, int max, String url) {
        List<ShortcutItem> list = excludeBuiltIn(new ArrayList(shortcuts));
        if (list.size() >= max) return list;
        ShortcutItem shortcut = new ShortcutItem(url, SwipePanelResources.Drawables.addShortcut, context.getString(SwipePanelResources.ShortcutTitles.addShortcut));
        list.add(shortcut);
        return list;
    }

    /**
     * Keeps the first item for each id; because findById returns null for a null id, every item
     * without an id is kept.
     */
    public static List<ShortcutItem> removeDuplicates(List<ShortcutItem> shortcuts) {
        List<ShortcutItem> list = new ArrayList<ShortcutItem>(shortcuts.size());
        for (ShortcutItem shortcut : shortcuts) {
            if (shortcut == null || findById(list, shortcut.getUrl()) != null) continue;
            list.add(shortcut);
        }
        return list;
    }

    public static List<ShortcutItem> takeFirst(List<ShortcutItem> list, int count) {
        if (list == null) return null;
        // Returns a subList view, so changes show in both lists; a count above the size is clamped
        // to the size, while a negative count makes subList throw.
        return list.subList(0, Math.min(count, list.size()));
    }

    /**
     * Result order follows ids; unknown ids are skipped and a repeated id adds the same item
     * twice; either null argument gives null.
     */
    public static List<ShortcutItem> selectByIds(List<ShortcutItem> shortcuts, List<String> ids) {
        if (shortcuts != null && ids != null) {
            List<ShortcutItem> list = new ArrayList<ShortcutItem>(ids.size());
            for (String id : ids) {
                ShortcutItem shortcut = findById(shortcuts, id);
                if (shortcut == null) continue;
                list.add(shortcut);
            }
            return list;
        }
        return null;
    }

    /**
     * Each matching branch binds icon to a state source through StateBinder; the callbacks ignore
     * the event payload and read the current system value again, except the torch, which uses the
     * delivered camera state.
     */
    public static void bindIconLevel(final Context context, final ShortcutIcon icon, ShortcutItem shortcut, TorchPanel torchPanel) {
        String url = shortcut.getUrl();
        // The torch is bound only when a panel is supplied; ids with no branch here leave the icon
        // level unchanged.
        if (torchId.equals(url) && torchPanel != null) {
            StateBinder.bind(icon, torchPanel.getState()
                    , new StateBinder.Callback<ShortcutIcon, TorchState.CameraState>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, TorchState.CameraState state) {
                            icon.setIconLevel(state.on ? 1 : 0);
                        }
                    });
        }
        if (notificationId.equals(url)) {
        }
        if (rotationId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            // Any nonzero accelerometer rotation setting shows as level 1.
                            icon.setIconLevel(SystemSettings.getAccelerometerRotation(context) == 0 ? 0 : 1);
                        }
                    });
        }
        if (screenTimeoutId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.getTimeoutIndex(context, timeoutValues));
                        }
                    });
        }
        if (brightnessId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.getBrightnessStepIndex(context, brightnessLevels));
                        }
                    });
        }
        if (bluetoothId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.isBluetoothOn(context) ? 1 : 0);
                        }
                    });
        }
        if (wifiId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.isWifiOn(context) ? 1 : 0);
                        }
                    });
        }
        if (volumeId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            // The volume levels are rescaled on every change, so a different
                            // maximum volume is picked up each time.
                            icon.setIconLevel(SystemSettings.getVolumeIndex(context, SystemSettings.scaleLevels(volumeLevels, SystemSettings.getMaxVolume(context))));
                        }
                    });
        }
        if (airplaneId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.isAirplaneModeOn(context) ? 1 : 0);
                        }
                    });
        }
        if (mobileDataId.equals(url)) {
            StateBinder.bind(icon, SystemSettings.getInstance(context)
                    , new StateBinder.Callback<ShortcutIcon, SystemSettings.ChangeEvent>() {
                        @Override
                        public void onChanged(ShortcutIcon shortcutIcon, SystemSettings.ChangeEvent obj) {
                            icon.setIconLevel(SystemSettings.isMobileDataOn(context) ? 1 : 0);
                        }
                    });
        }
    }

    /**
     * Only runs after the cache is loaded; the package's old entry is removed and a new one
     * inserted at the front, so an updated app moves to the top.
     */
    public static void addLauncherApp(Context context, String packageName) {
        if (launcherApps == null) return;
        try {
            List<ShortcutItem> shortcuts = removeById(launcherApps, packageName);
            PackageManager pm = context.getPackageManager();
            // If the package cannot be found this throws, and since launcherApps is assigned only
            // at the end, the cache stays as it was.
            String title = StringUtils.asString(pm.getApplicationInfo(packageName, 0).loadLabel(pm));
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // Without a launch intent the method returns before assigning, so any old entry for
            // the package stays in the cache.
            if (launchIntent == null) return;
            ShortcutItem shortcut = new ShortcutItem();
            shortcut.setTitle(title);
            shortcut.setUrl(packageName);
            shortcut.setIntent(launchIntent);
            shortcuts.add(0, shortcut);
            launcherApps = shortcuts;
        } catch (Exception e) {
        }
    }

    public static void removeLauncherApp(String url) {
        if (launcherApps == null) return;
        // Drops every item with this id, plus any null items and items without an id, via
        // removeById.
        launcherApps = removeById(launcherApps, url);
    }

    /**
     * Returns true when the tap opened another screen (an activity, the notification panel,
     * roaming or calendar) and false for toggles done in place, unknown ids and null shortcuts.
     */
    public static boolean onShortcutClick(Context context, ShortcutItem shortcut, TorchPanel torchPanel) {
        if (shortcut == null) return false;
        Intent intent = shortcut.getIntent();
        if (intent != null) {
            // A stored intent always wins over the id checks; it is copied with
            // FLAG_ACTIVITY_NEW_TASK, because context need not be an Activity.
            context.startActivity(withNewTask(shortcut.getIntent(), true));
            return true;
        }
        String url = shortcut.getUrl();
        if (torchId.equals(url)) {
            if (torchPanel != null) torchPanel.toggle();
            // Returns false whether or not a torch panel was given.
            return false;
        }
        if (notificationId.equals(url)) {
            AppUtils.openNotificationPanel(context);
            return true;
        }
        if (rotationId.equals(url)) {
            int currentRotation = SystemSettings.getAccelerometerRotation(context);
            // Flips the setting between 0 and 1, treating any nonzero value as on.
            SystemSettings.setAutoRotation(context, currentRotation != 0 ? 0 : 1);
            return false;
        }
        if (screenTimeoutId.equals(url)) {
            SystemSettings.cycleTimeout(context, timeoutValues);
            return false;
        }
        if (brightnessId.equals(url)) {
            SystemSettings.cycleBrightness(context, brightnessLevels);
            return false;
        }
        if (bluetoothId.equals(url)) {
            SystemSettings.setBluetoothEnabled(context, !SystemSettings.isBluetoothOn(context));
            return false;
        }
        if (wifiId.equals(url)) {
            SystemSettings.setWifiEnabled(context, !SystemSettings.isWifiEnabled(context));
            return false;
        }
        if (volumeId.equals(url)) {
            SystemSettings.cycleVolume(context, SystemSettings.scaleLevels(volumeLevels, SystemSettings.getMaxVolume(context)));
            return false;
        }
        if (mobileDataId.equals(url)) {
            // When the direct change fails, the roaming settings screen is opened instead and its
            // result decides the return value.
            if (!SystemSettings.setMobileDataEnabled(context, !SystemSettings.isMobileDataOn(context))) {
                return SystemSettings.openDataRoamingSettings(context);
            }
            return false;
        }
        if (calendarId.equals(url)) {
            // Builds the calendar content URI, appends Constants.CALENDAR_PATH_SEGMENT and the
            // current time in milliseconds as an id, and views it in a new task.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath(Constants.CALENDAR_PATH_SEGMENT);
            ContentUris.appendId(builder, System.currentTimeMillis());
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setData(builder.build());
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
            return true;
        }
        return false;
    }

    public static boolean isBuiltIn(ShortcutItem shortcut) {
        // Same prefix test that excludeBuiltIn uses to drop items.
        return shortcut != null && shortcut.getUrl() != null && shortcut.getUrl().startsWith(idPrefix);
    }

    public static List<ShortcutItem> getDefaultShortcuts(Context context) {
        // Built only on first call and then shared; later contexts have no effect on it.
        if (defaultShortcuts != null) return defaultShortcuts;
        defaultShortcuts = buildDefaultShortcuts(context);
        return defaultShortcuts;
    }

    /**
     * Always returns nine entries in this fixed order; an id missing from availableShortcuts adds
     * a null entry, which removeDuplicates and toIdList skip.
     */
    public static List<ShortcutItem> orderedDefaults(Context context, List<ShortcutItem> availableShortcuts) {
        List<ShortcutItem> list = new ArrayList();
        list.add(findById(availableShortcuts, brightnessId));
        list.add(findById(availableShortcuts, rotationId));
        list.add(findById(availableShortcuts, volumeId));
        list.add(findById(availableShortcuts, cameraId));
        list.add(findById(availableShortcuts, wifiId));
        list.add(findById(availableShortcuts, torchId));
        list.add(findById(availableShortcuts, mobileDataId));
        list.add(findById(availableShortcuts, hotspotId));
        list.add(findById(availableShortcuts, launcherId));
        return list;
    }

    /**
     * Same filtering as toJson, but returns the ids as a list.
     */
    public static List<String> toIdList(List<ShortcutItem> shortcuts) {
        if (shortcuts == null) return null;
        List<String> list = new ArrayList();
        for (ShortcutItem shortcut : shortcuts) {
            if (shortcut == null || shortcut.getUrl() == null) continue;
            list.add(shortcut.getUrl());
        }
        return list;
    }

    public static int getLegacyOverlayType() {
        if (Build.VERSION.SDK_INT >= 26) return LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT >= 25) return LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= 24) {
            return (Build.BRAND.equalsIgnoreCase(Constants.SPECIAL_BRAND_API24)) ? LayoutParams.TYPE_SYSTEM_ALERT: LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= 19) {
            return LayoutParams.TYPE_TOAST;
        } else {
            return LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }


    public static List<ShortcutItem> getLauncherApps(Context context) {
        // Loaded once; later installs reach the cache only through addLauncherApp.
        if (launcherApps != null) return launcherApps;
        launcherApps = loadLauncherApps(context);
        return launcherApps;
    }

    public static List<ShortcutItem> loadRunningApps(Context context, List<ShortcutItem> candidates) {
        List<ShortcutItem> list = new ArrayList<ShortcutItem>();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for up to 12 recent tasks, including ones excluded from recents, in the order
            // the system returns them.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(12, ActivityManager.RECENT_WITH_EXCLUDED);
            if (tasks == null) return list;
            String ownPackage = context.getPackageName();
            for (ActivityManager.RecentTaskInfo task : tasks) {
                // A task whose base intent has no component throws here; the catch below reports
                // it and returns the items collected so far.
                String packageName = task.baseIntent.getComponent().getPackageName();
                if (ownPackage.equals(packageName)) continue;
                ShortcutItem shortcut = findById(candidates, packageName);
                // There is no duplicate check, so a package with several tasks appears several
                // times.
                if (shortcut != null) list.add(shortcut);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return list;
    }

    public static List<ShortcutItem> excludeBuiltIn(List<ShortcutItem> shortcuts) {
        if (shortcuts == null) return null;
        List<ShortcutItem> list = new ArrayList();
        for (ShortcutItem shortcut : shortcuts) {
            // Also drops null items and items without an id.
            if (shortcut == null || shortcut.getUrl() == null || shortcut.getUrl().startsWith(idPrefix))
                continue;
            list.add(shortcut);
        }
        return list;
    }

    /**
     * Builds a new list and leaves the input untouched; besides the match it also drops null items
     * and items without an id.
     */
    public static List<ShortcutItem> removeById(List<ShortcutItem> shortcuts, String url) {
        if (shortcuts == null) return null;
        List<ShortcutItem> list = new ArrayList<ShortcutItem>();
        for (ShortcutItem shortcut : shortcuts) {
            if (shortcut == null || shortcut.getUrl() == null || shortcut.getUrl().equals(url))
                continue;
            list.add(shortcut);
        }
        return list;
    }

    public static void saveShortcuts(Context context, String prefs, String key, List<ShortcutItem> shortcuts) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit();
        // Built-in items are removed before writing, so only non-built-in ids are stored; apply
        // writes in the background.
        editor.putString(key, ShortcutHelper.toJson(ShortcutHelper.excludeBuiltIn(shortcuts)));
        editor.apply();
    }

    /**
     * Raw Comparator for ResolveInfo lists; compare casts both arguments, so other element types
     * throw.
     */
    static class AppLabelComparator implements Comparator {
        private final Collator collator;
        private final PackageManager packageManager;

        AppLabelComparator(PackageManager packageManager) {
             collator = Collator.getInstance();
            this.packageManager = packageManager;
            // PRIMARY ignores case and accent differences.
            this.collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(Object a, Object b) {
            return compareLabels((ResolveInfo) a, (ResolveInfo) b);
        }

        public final int compareLabels(ResolveInfo a, ResolveInfo b) {
            CharSequence sa = a.loadLabel(this.packageManager);
            // A null label falls back to the activity class name, so every entry has some text to
            // collate.
            if (sa == null) sa = a.activityInfo.name;
            CharSequence sb = b.loadLabel(this.packageManager);
            if (sb == null) sb = b.activityInfo.name;
            return this.collator.compare(sa.toString(), sb.toString());
        }
    }

}
