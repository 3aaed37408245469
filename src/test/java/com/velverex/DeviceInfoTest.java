package com.velverex;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void lastKnownAddressFallsBackToTheCoordinates() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(DeviceInfo.getLastKnownAddress(app));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (String provider : lm.getProviders(true)) {
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }

        Address address = DeviceInfo.getLastKnownAddress(app);
        assertEquals(48.85, address.getLatitude(), 1e-9);
        assertEquals(2.35, address.getLongitude(), 1e-9);
    }

    @Test
    public void deviceFacts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DeviceInfo.isPackageInstalled(app, app.getPackageName()));
        assertFalse(DeviceInfo.isPackageInstalled(app, "no.such.pkg"));
        assertFalse(DeviceInfo.isPackageInstalled(app, ""));

        assertFalse(DeviceInfo.isUnknownSourcesAllowed(app, true));
        Settings.Global.putInt(app.getContentResolver(), "install_non_market_apps", 1);
        assertTrue(DeviceInfo.isUnknownSourcesAllowed(app, false));
    }

    @Test
    public void prefsHelperUsesTheAppContext() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        PrefsHelper.putLong("last", 5000000000L);
        PrefsHelper.putBoolean("on", true);
        assertEquals(5000000000L, PrefsHelper.getLong("last", 0));
        assertTrue(PrefsHelper.getBoolean("on", false));
        assertEquals(7, PrefsHelper.getInt("missing", 7));
        assertEquals(5000000000L, RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppStrings.PREFS_NAME, Context.MODE_PRIVATE).getLong("last", 0));
    }

    @Test
    public void elapsedTimeBeyondTwentyFiveDays() {
        assertEquals("00:01:05", TimeFormatter.formatElapsed("1000", "66000"));
        // 30 days and 1 s: past the int range in milliseconds.
        assertEquals("720:00:01", TimeFormatter.formatElapsed("0", String.valueOf(30L * 86400000L + 1000L)));
    }
}
