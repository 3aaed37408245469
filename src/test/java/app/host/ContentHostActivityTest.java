/*
 * Checks that ContentHostActivity places a ListView as the first child of content_container and
 * refreshes it on resume. After a package is installed both in Robolectric's package manager and
 * in the engine, a pause and resume must add exactly one row whose text is the package's label.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lody.virtual.client.core.VirtualCore;
import com.velverex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContentHostActivityTest {

    @Test
    public void hostsThePresentersViewAndReloadsItOnResume() {
        Application app = RuntimeEnvironment.getApplication();
        VirtualCore.get().startup(app);
        ActivityController<ContentHostActivity> controller = Robolectric.buildActivity(ContentHostActivity.class).setup();
        RelativeLayout container = controller.get().findViewById(R.id.content_container);
        ListView list = (ListView) container.getChildAt(0);
        int before = list.getAdapter().getCount();

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = "Notes";
        // Registering the package with the shadow package manager is what makes the label "Notes",
        // set through nonLocalizedLabel, available to the list.
        shadowOf(app.getPackageManager()).installPackage(info);
        VirtualCore.get().installPackage("com.example.notes", 0);
        controller.pause().resume();

        assertEquals(before + 1, list.getAdapter().getCount());
        // The new row is appended after the existing ones, at index before.
        assertEquals("Notes", list.getAdapter().getItem(before).toString());
    }
}
