package io.virtualapp.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;
import com.parallelspace.multi.account.R;
import com.velverex.AppBootstrap;
import com.velverex.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {

    private static void install(Application app, String packageName, String label, int bytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        VirtualCore.get().installPackage(packageName, 0);
        File dir = new File(FileUtils.getFile(packageName), "files");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"));
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void listsEachVirtualAppWithItsSizeAndSplitsTheStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        VirtualCore.get().startup(app);
        install(app, "com.example.chat", "Chat", 1536);
        install(app, "com.example.photos", "Photos", 3 * 1024 * 1024);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);

        StorageActivity activity = Robolectric.setupActivity(StorageActivity.class);
        RecyclerView list = activity.findViewById(R.id.kr);
        // the task fills the list as it goes and the legend when it is done
        for (int i = 0; i < 100 && ((TextView) activity.findViewById(R.id.rc)).length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals(2, list.getChildCount());
        assertEquals("Chat", ((TextView) list.getChildAt(0).findViewById(R.id.dr)).getText().toString());
        // rows and legend follow one rule
        assertEquals(Formatter.formatFileSize(app, 1536), ((TextView) list.getChildAt(0).findViewById(com.facebook.R.id.title)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, 3 * 1024 * 1024), ((TextView) list.getChildAt(1).findViewById(com.facebook.R.id.title)).getText().toString());
        long free = 250000L * 4096;
        assertEquals(Formatter.formatFileSize(app, free), ((TextView) activity.findViewById(R.id.rc)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, 1536 + 3 * 1024 * 1024), ((TextView) activity.findViewById(R.id.n5)).getText().toString());
    }
}
