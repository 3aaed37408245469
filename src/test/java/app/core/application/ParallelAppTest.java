/*
 * Runs the application under Robolectric against a local ConfigServer that serves config.json; the
 * server's URL replaces RemoteConfig's property for the whole class. One test checks main-process
 * startup: engine hooks and keys, the context holders, the screen-off receiver and the fetched
 * config. The other starts a second ParallelApp whose process name ends in ":engine" and checks
 * that the engine flag and onReady stay unset. ConfigHolder's static fields are shared across
 * tests, so each test waits for its fetch and then clears them.
 */
package app.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import backend.ConfigServer;

import com.lody.virtual.client.core.VirtualCore;
import com.velverex.AppContextHolder;
import com.velverex.AppContextHook;
import com.velverex.ConfigHolder;
import com.velverex.InstrumentationHook;
import com.velverex.LockStateManager;
import com.velverex.ProviderHook;
import com.velverex.RemoteConfig;
import com.velverex.TaskDescriptionPrefixer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jonathanfinerty.once.Once;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParallelAppTest {
    private static ConfigServer server;
    private static String configUrl;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = new ConfigServer(new File("src/test/resources/backend/config.json"));
        // setProperty returns the value it replaced, which is kept in configUrl so
        // stopConfigServer can put it back.
        configUrl = System.setProperty(RemoteConfig.CONFIG_URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopConfigServer() {
        System.setProperty(RemoteConfig.CONFIG_URL_PROPERTY, configUrl);
        server.stop();
    }

    /**
     * Each test's application fetches the config once; it is cleared when that fetch is done.
     */
    @After
    public void forgetTheConfig() throws InterruptedException {
        // Waiting first keeps a fetch that is still running from writing into the fields after
        // they are cleared, where the next test would see it.
        awaitConfig();
        ConfigHolder.adConfig = null;
        ConfigHolder.appConfig = null;
    }

    private static void awaitConfig() throws InterruptedException {
        // Polls every 20 ms at most 250 times, about 5 seconds, then returns either way. Callers
        // that need the config assert on it afterwards.
        for (int i = 0; i < 250 && ConfigHolder.appConfig == null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void startsThroughTheEngineAndFetchesTheConfig() throws Exception {
        ParallelApp app = (ParallelApp) RuntimeEnvironment.getApplication();
        assertSame(app, ParallelApp.getInstance());

        // attachBaseContext started the engine in the main process; onCreate handed it its hooks
        // and the initializer, whose callbacks set the context, the keys, the receiver and Once.
        VirtualCore core = VirtualCore.get();
        assertTrue(core.l());
        List<Class<?>> hooks = new ArrayList<>();
        for (Object hook : core.getHooks()) {
            // VirtualCore.h instances are recorded as that class rather than their runtime class,
            // so an instance of any subclass still matches.
            hooks.add(hook instanceof VirtualCore.h ? VirtualCore.h.class : hook.getClass());
        }
        // List equality also checks order, so the hooks must be registered in exactly this
        // sequence.
        assertEquals(Arrays.<Class<?>>asList(ProviderHook.class, VirtualCore.h.class, AppContextHook.class,
                InstrumentationHook.class, TaskDescriptionPrefixer.class), hooks);
        assertEquals(8, core.getKeys().size());
        assertSame(app, AppContextHolder.getContext());
        assertSame(app, Once.getContext());

        LockStateManager.getInstance().setActive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the application's receiver, which must
        // have set the lock state inactive.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockStateManager.getInstance().isActive());

        awaitConfig();
        assertNotNull(ConfigHolder.appConfig);
        // These numbers come from src/test/resources/backend/config.json as served by the
        // ConfigServer.
        assertEquals(5, ConfigHolder.adConfig.getRetryCount());
        assertTrue(ConfigHolder.adConfig.isActive());
        assertEquals(12, ConfigHolder.appConfig.getPages().getLoadingPage().getAutoCloseSeconds());
    }

    @Test
    public void outsideTheMainProcessLibrariesAreNotSetUp() {
        final Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // An array lets the anonymous subclass record the onReady call through a final local.
        final boolean[] ready = new boolean[1];
        ParallelApp app = new ParallelApp() {
            @Override
            void onReady() {
                ready[0] = true;
            }
        };
        app.attachBaseContext(new ContextWrapper(base) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                // A copy of the real info, so only processName differs from the main process.
                ApplicationInfo info = new ApplicationInfo(base.getApplicationInfo());
                info.processName = base.getPackageName() + ":engine";
                return info;
            }
        });
        app.onCreate();

        // Neither l() nor onReady may be set when the process name carries the suffix.
        assertFalse(VirtualCore.get().l());
        assertFalse(ready[0]);
    }
}
