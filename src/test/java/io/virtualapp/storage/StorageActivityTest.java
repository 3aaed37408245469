/*
 * Robolectric tests for the storage screen. The first test installs two virtual apps with data
 * files of known sizes, then checks each row's size and the free and used totals as
 * Formatter.formatFileSize renders them. The second test checks the RingView's drawing through the
 * shadow canvas. Both register a mounted external storage with ShadowStatFs, so free space is
 * fixed at 250000 available blocks of 1000000, and the expected numbers below all derive from
 * that.
 */
package io.virtualapp.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;
import com.parallelspace.multi.account.R;
import com.velverex.AppBootstrap;
import com.velverex.FileUtils;
import com.velverex.IntFloatPair;

import io.virtualapp.widgets.RingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {

    /**
     * The package is registered with Robolectric's package manager, so its label is known, and
     * then with VirtualCore. Next, one zero-filled file of exactly the given size is written, and
     * the test expects that size for the app.
     */
    private static void install(Application app, String packageName, String label, int bytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        VirtualCore.get().installPackage(packageName, 0);
        File dir = new File(FileUtils.getVirtualDataDir(packageName), "files");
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
        // 3 * 1024 * 1024 is 3145728 bytes.
        install(app, "com.example.photos", "Photos", 3 * 1024 * 1024);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are total, free and available blocks, so a quarter of the storage is
        // available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);

        // Only create() runs here, so the rest of the lifecycle is held back until the check
        // below.
        ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class).create();
        StorageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.kr);
        // the rows reach the adapter on the main thread only, not while the task runs
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        // Each round sleeps so that background work can progress, then idles the main looper to
        // deliver what it posted. The wait stops once the legend has text, after at most about 2
        // seconds.
        controller.start().postCreate(null).resume().visible();
        // the task fills the list as it goes and the legend when it is done
        for (int i = 0; i < 100 && ((TextView) activity.findViewById(R.id.rc)).length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RecyclerView creates its child views only on layout. A measure spec of 0 is UNSPECIFIED,
        // and the 1000 by 1000 layout gives both rows room to exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals(2, list.getChildCount());
        // Chat is expected first. This is both the install order and the ascending order of size.
        assertEquals("Chat", ((TextView) list.getChildAt(0).findViewById(R.id.dr)).getText().toString());
        // rows and legend follow one rule
        assertEquals(Formatter.formatFileSize(app, 1536), ((TextView) list.getChildAt(0).findViewById(com.facebook.R.id.title)).getText().toString());
        assertEquals(Formatter.formatFileSize(app, 3 * 1024 * 1024), ((TextView) list.getChildAt(1).findViewById(com.facebook.R.id.title)).getText().toString());
        // ShadowStatFs uses a 4096-byte block, so the free space is 250000 * 4096 = 1024000000
        // bytes.
        long free = 250000L * 4096;
        assertEquals(Formatter.formatFileSize(app, free), ((TextView) activity.findViewById(R.id.rc)).getText().toString());
        // The used total is 1536 + 3145728 = 3147264 bytes.
        assertEquals(Formatter.formatFileSize(app, 1536 + 3 * 1024 * 1024), ((TextView) activity.findViewById(R.id.n5)).getText().toString());
    }

    /**
     * A fresh Canvas on each call keeps each shadow history to a single drawing, so counts such as
     * 3 do not add up across calls.
     */
    private static ShadowCanvas draw(RingView ring) {
        Canvas canvas = new Canvas();
        ring.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void ringFitsTheViewAndLabelsEachShareAfterAFullTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBootstrap.init(app);
        VirtualCore.get().startup(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        StorageActivity activity = Robolectric.setupActivity(StorageActivity.class);
        for (int i = 0; i < 100 && ((TextView) activity.findViewById(R.id.rc)).length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moves the looper clock 7 seconds ahead, so the labels, which are expected only after a
        // full turn, are present when the ring is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        RingView ring = activity.findViewById(R.id.kz);
        float density = activity.getResources().getDisplayMetrics().density;

        ShadowCanvas drawn = draw(ring);
        // the 24 dp ring stays inside the 200 dp high view, and its 10 dp labels are 10 dp high
        RectF oval = drawn.getDrawnArc(0).oval;
        // A stroke is centred on its oval, so half of the 24 dp width, 12 dp (24 px here), must
        // stay between the oval and each edge.
        assertTrue(oval.top >= 12 * density && oval.bottom <= ring.getHeight() - 12 * density);
        assertEquals(3, drawn.getTextHistoryCount());
        // 250000 of 1000000 blocks is 25.0%. The text size may differ by 1 px from 10 dp, which is
        // 20 px here.
        assertEquals("25.0%", drawn.getDrawnTextEvent(2).text);
        assertEquals(10 * density, drawn.getDrawnTextEvent(2).paint.getTextSize(), 1);

        // a turn from 3 o'clock starts empty there and ends with the labels
        ring.animateTo(0, 1000);
        // 0 degrees on an Android canvas is 3 o'clock.
        assertEquals(0, draw(ring).getDrawnArc(0).startAngle, 0);
        // 2 seconds is more than the 1000 passed to animateTo, so the turn has ended and its
        // labels are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, draw(ring).getTextHistoryCount());

        // fractional weights keep their shares
        List<IntFloatPair> shares = new ArrayList<>();
        // The weights sum to 2, so the first share is 0.5 / 2 = 25.0%. If the weights were
        // truncated to whole numbers, it would read 0.0%.
        shares.add(new IntFloatPair(R.color.fv, 0.5f));
        shares.add(new IntFloatPair(R.color.ed, 0.5f));
        shares.add(new IntFloatPair(R.color.i5, 1f));
        ring.setItems(shares, true);
        assertEquals("25.0%", draw(ring).getDrawnTextEvent(0).text);
    }
}
