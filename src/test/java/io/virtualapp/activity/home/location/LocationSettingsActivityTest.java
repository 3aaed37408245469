/*
 * Robolectric tests for the per-app location list and the marker screen it opens. setUp installs
 * one launchable package, PKG, in both Robolectric's package manager and VirtualCore, so the list
 * has a row at index 0 to click. The first test clicks that row, hands a result back as if the
 * marker screen had returned, then checks the mode and location stored in VirtualLocationManager
 * and the row's mode text. The second test drives the marker screen's input fields and reads its
 * result directly. Both helpers need an activity that is already set up.
 */
package io.virtualapp.activity.home.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VirtualLocationManager;
import com.lody.virtual.remote.vloc.VLocation;
import com.parallelspace.multi.account.R;
import com.velverex.AppBootstrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingsActivityTest {
    /**
     * Used both to install the package and as the key, with user 0, for every
     * VirtualLocationManager read below.
     */
    private static final String PKG = "com.example.maps";

    @Before
    public void setUp() {
        // Bootstrap and VirtualCore startup run first, because the installPackage call at the end
        // of setUp goes through VirtualCore.get().
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        VirtualCore.get().startup(app);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "Maps";
        // The label "Maps" comes from nonLocalizedLabel, so it needs no string resources.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PKG;
        launcher.activityInfo.name = PKG + ".Main";
        // This ResolveInfo answers a launcher-intent query limited to PKG with the activity
        // PKG.Main. Without it the shadow package manager reports no launch activity for the
        // package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG), launcher);
        VirtualCore.get().installPackage(PKG, 0);
    }

    /** Lets the list's background load finish until the row shows the expected mode text. */
    private static void assertMode(ListView list, String expected) {
        String text = null;
        // Runs at most 100 rounds of idling the main looper and sleeping 20 ms, about 2 seconds in
        // all, and stops as soon as the row shows the expected text. If the list never fills, text
        // stays null and the assertion fails with null.
        for (int i = 0; i < 100 && !expected.equals(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter().getCount() > 0) {
                // getView with a null convertView builds a fresh row from the adapter, so the
                // check needs no measure or layout of the ListView.
                text = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.location_app_mode)).getText().toString();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals(expected, text);
    }

    private static void pick(LocationSettingsActivity activity, ListView list, VLocation location) {
        // Clicks position 0 with no view and id 0. The test expects this to start MarkerActivity
        // for a result under request code 1001.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MarkerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        // Simulates the marker screen finishing with RESULT_OK. The location is put under
        // "virtual_location", the same extra key the marker test reads back from the real result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("virtual_location", location));
    }

    @Test
    public void savesTheChosenLocationAndSwitchesTheModeBack() {
        LocationSettingsActivity activity = Robolectric.setupActivity(LocationSettingsActivity.class);
        ListView list = activity.findViewById(R.id.bc);
        // Before any pick, the row is expected to show the off text.
        assertMode(list, activity.getString(R.string.location_mode_off));

        pick(activity, list, new VLocation(48.8566, 2.3522));
        // After a location with coordinates, the test expects mode 2 for user 0 and PKG, with the
        // latitude stored exactly (delta 0).
        assertEquals(2, VirtualLocationManager.get().getMode(0, PKG));
        assertEquals(48.8566, VirtualLocationManager.get().getLocation(0, PKG).latitude, 0);
        assertMode(list, activity.getString(R.string.location_mode_on, 48.8566, 2.3522));

        // A VLocation built with no coordinates is expected to switch the mode to 0 and the row
        // back to the off text.
        pick(activity, list, new VLocation());
        assertEquals(0, VirtualLocationManager.get().getMode(0, PKG));
        assertMode(list, activity.getString(R.string.location_mode_off));
    }

    @Test
    public void markerReturnsTheEnteredLocation() {
        // The marker screen is started with an existing location, and its latitude field is
        // expected to be prefilled with "1.5".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarkerActivity.class)
                .putExtra("virtual_location", new VLocation(1.5, 2.5));
        MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, start).setup().get();
        assertEquals("1.5", ((EditText) marker.findViewById(R.id.marker_latitude)).getText().toString());
        ((EditText) marker.findViewById(R.id.marker_longitude)).setText("");
        // With the longitude emptied, save is refused, and the test expects the error on the
        // latitude field.
        marker.findViewById(R.id.marker_save).performClick();
        assertNotNull(((EditText) marker.findViewById(R.id.marker_latitude)).getError());

        ((EditText) marker.findViewById(R.id.marker_longitude)).setText("-3.25");
        // A valid "-3.25" makes save finish the activity with the entered location in its result
        // intent.
        marker.findViewById(R.id.marker_save).performClick();
        assertTrue(marker.isFinishing());
        VLocation result = shadowOf(marker).getResultIntent().getParcelableExtra("virtual_location");
        assertEquals(-3.25, result.longitude, 0);
    }
}
