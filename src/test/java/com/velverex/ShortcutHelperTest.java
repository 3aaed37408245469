/*
 * Tests ShortcutHelper's static list rules, its saving by id, and what tapping a built-in tile
 * changes in system settings. The list test traces one list with repeated ids, a null and two
 * built-in items through deduplication, truncation and built-in filtering. The saving test stores
 * items by id and reads them back against the currently available items, so only ids still
 * available return.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listRulesDedupeCapAndDropBuiltIns() {
        List<ShortcutItem> items = new ArrayList<ShortcutItem>();
        for (int i = 0; i < 12; i++) {
            // i % 10 gives ids app0 to app9 for i from 0 to 9, so i 10 and 11 repeat app0 and app1
            // under new titles.
            items.add(new ShortcutItem("app" + (i % 10), 0, "App " + i));
        }
        items.add(null);
        items.add(new ShortcutItem(ShortcutHelper.appIdPrefix, 0, "add"));
        items.add(new ShortcutItem(ShortcutHelper.wifiId, 0, "Wi-Fi"));

        List<ShortcutItem> unique = ShortcutHelper.removeDuplicates(items);
        // 12 = 10 distinct apps + the add item + the Wi-Fi item; the null and both repeats are
        // dropped, and the first occurrence wins, so the title stays "App 0".
        assertEquals(12, unique.size());
        assertEquals("App 0", unique.get(0).getTitle());
        // Asking for the first 9 of 12 returns exactly 9.
        assertEquals(9, ShortcutHelper.takeFirst(unique, 9).size());
        List<ShortcutItem> own = ShortcutHelper.excludeBuiltIn(unique);
        // Only the add item goes: 11 remain, and the Wi-Fi tile is kept as the last item at index
        // 10.
        assertEquals(11, own.size());
        assertEquals(ShortcutHelper.wifiId, own.get(10).getUrl());
    }

    @Test
    public void savedIdListsRoundTripAndNeverSavedIsNull() {
        List<ShortcutItem> available = Arrays.asList(new ShortcutItem("a", 0, "A"), new ShortcutItem("b", 0, "B"));
        // Never saved reads back as null, not as an empty list.
        assertNull(ShortcutHelper.loadSavedShortcuts(app, "test", "k", available));

        ShortcutHelper.saveShortcuts(app, "test", "k", Arrays.asList(new ShortcutItem("b", 0, "B"),
                new ShortcutItem(ShortcutHelper.intentIdPrefix, 0, "add"), new ShortcutItem("gone", 0, "G"),
                available.get(0)));

        // Of four saved, the intent-prefix add item and "gone", which isn't available, are
        // dropped; the other two come back in saved order as the very instances from available,
        // which == checks.
        List<ShortcutItem> read = ShortcutHelper.loadSavedShortcuts(app, "test", "k", available);
        assertEquals(2, read.size());
        assertTrue(read.get(0) == available.get(1));
        assertTrue(read.get(1) == available.get(0));
    }

    @Test
    public void tileIdsDoWhatTheyAreNamed() {
        List<ShortcutItem> tiles = ShortcutHelper.buildDefaultShortcuts(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off and rotation 0 give each tap below a known starting point.
        wifi.setWifiEnabled(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        // The Wi-Fi tap returns false, turns Wi-Fi on and leaves rotation at 0.
        assertFalse(ShortcutHelper.onShortcutClick(app, ShortcutHelper.findById(tiles, ShortcutHelper.wifiId), null));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        // The rotation tap sets the accelerometer setting to 1 and leaves Wi-Fi as it was.
        ShortcutHelper.onShortcutClick(app, ShortcutHelper.findById(tiles, ShortcutHelper.rotationId), null);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertTrue(wifi.isWifiEnabled());

        // The hotspot tap returns true and starts an activity.
        assertTrue(ShortcutHelper.onShortcutClick(app, ShortcutHelper.findById(tiles, ShortcutHelper.hotspotId), null));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
