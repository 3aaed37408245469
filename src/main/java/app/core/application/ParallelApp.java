/*
 * Application subclass that starts the VirtualCore engine and then wires hooks, a broadcast
 * receiver and third-party libraries when the process starts. attachBaseContext sets static flags
 * on VirtualFlags and ExtraFlags before VirtualCore.get().startup runs, and reports any Throwable
 * from startup instead of letting it end the process. onCreate publishes the static instance,
 * registers a ProviderHook and an anonymous VirtualCore.h callback whose three methods add more
 * hooks, call core.h with eight constants, or register the screen receiver and Once. When core.l()
 * returns true it then runs initLibraries followed by onReady.
 */
package app.core.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDexApplication;

import com.velverex.AnalyticsManager;
import com.velverex.AppBootstrap;
import com.velverex.EncryptedConstants;
import com.velverex.ErrorReporter;
import com.velverex.ExtraFlags;
import com.velverex.ModuleSetup;
import com.velverex.RemoteConfig;
import com.velverex.StatusBarMonitor;
import com.velverex.AppContextHook;
import com.velverex.InstrumentationHook;
import com.velverex.ProviderHook;
import com.velverex.TaskDescriptionPrefixer;
import com.velverex.VirtualFlags;
import com.app.service.ManagerService;
import com.lody.virtual.client.core.VirtualCore;
import com.parallelspace.multi.account.R;

import jonathanfinerty.once.Once;

import modules.HiddenApps;

import app.receiver.ScreenStateReceiver;

/**
 * Main application class.
 */
public class ParallelApp extends MultiDexApplication
{

    /**
     * Created lazily by registerScreenReceiver, so a repeated call registers the same receiver
     * object again rather than a new one.
     */
    ScreenStateReceiver screenReceiver = null;
    /**
     * Assigned at the start of onCreate, so getInstance returns null if it is called before
     * onCreate has run in this process.
     */
    private static ParallelApp instance;

    private void registerScreenReceiver()
    {
        // One filter covers screen off/on, boot completed and media mounted/unmounted, so a single
        // receiver gets all five actions.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(Intent.ACTION_SCREEN_OFF);
        actionFilter.addAction(Intent.ACTION_SCREEN_ON);
        actionFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        actionFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        actionFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        actionFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

        if (screenReceiver == null)
            screenReceiver = new ScreenStateReceiver();

        registerReceiver(screenReceiver, actionFilter);
    }

    public static ParallelApp getInstance()
    {
        return instance;
    }

    private void initLibraries()
    {
        // ModuleSetup.init runs before the config is built, and create is called twice: first with
        // the builder output, which adds HiddenApps, then with the config that call returned.
        // Every apply step below gets that returned config.
        ModuleSetup.init(this, false);
        ModuleSetup.Config config = ModuleSetup.create(this, ModuleSetup.builder(this)
                .addModule(HiddenApps.class)
                .build(false));
        ModuleSetup.create(this, config);
        ModuleSetup.applyAds(this, config);
        ModuleSetup.applyTracking(this, config);
        ModuleSetup.applyCrash(this, config);
        ModuleSetup.applyPush(this, config);
        ModuleSetup.applyShare(this, config);
        ModuleSetup.applyLogin(this, config);
        ModuleSetup.applyPayment(this, config);
        ModuleSetup.applyUpdate(this, config);
        ModuleSetup.applySync(this, config);
        ModuleSetup.applyStats(this, config);
        ModuleSetup.applyNetwork(this, config);

        AnalyticsManager am = AnalyticsManager.getInstance(this);
        am.setDebugMode(false);

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The chain sets the config URL, app id, video URL and the app name with its icon
        // resource, and calls start() last, after all of them are set.
        remoteConfig.init(this)
                .setConfigUrl("https://config.app-backend.example/v1/config")
                .setAppId("parallel_space")
                .setVideoUrl("https://video.app-backend.example")
                .setAppName(getString(R.string.j8), com.parallelspace.multi.account.R.mipmap.c)
                .start();

    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // super.attachBaseContext runs first so this Application has its base context before
        // VirtualCore startup receives newBase.
        super.attachBaseContext(newBase);
        // The flags are assigned before startup is called so that startup can read them.
        VirtualFlags.flagC = true;
        VirtualFlags.flagL = false;
        VirtualFlags.flagH = true;
        VirtualFlags.flagZ = true;
        ExtraFlags.flagQ = true;
        VirtualFlags.flagU = true;
        VirtualFlags.flagY = true;
        VirtualFlags.flagQ = false;

        try
        {
            VirtualCore.get().startup(newBase);

        } catch (Throwable throwable)
        {
            // Any Throwable, Errors included, is reported and swallowed, so the process keeps
            // starting even when startup fails.
            ErrorReporter.report(throwable);
        }
    }

    @Override
    public void onCreate()
    {
        // instance is set before super.onCreate so code reached from the super call or
        // AppBootstrap can already use getInstance.
        instance = this;
        super.onCreate();
        AppBootstrap.init(this);
        final VirtualCore core = VirtualCore.get();
        // The provider hook is registered at once, while the remaining setup sits in the callback
        // methods that VirtualCore invokes later.
        core.q(new ProviderHook());
        core.q(new VirtualCore.h()
        {
            @Override
            public void h()
            {
                // The app context hook wraps this Application; core.h then receives eight
                // constants in this fixed order.
                core.q(new AppContextHook(ParallelApp.this));
                core.h(EncryptedConstants.KEY_16);
                core.h(EncryptedConstants.KEY_22);
                core.h(EncryptedConstants.KEY_18);
                core.h(EncryptedConstants.KEY_19);
                core.h(EncryptedConstants.KEY_26);
                core.h(EncryptedConstants.KEY_08);
                core.h(EncryptedConstants.KEY_07);
                core.h(EncryptedConstants.KEY_21);
            }

            @Override
            public void q()
            {
                registerScreenReceiver();
                Once.initialise(ParallelApp.this);
            }

            @Override
            public void u()
            {
                core.q(new InstrumentationHook());
                core.q(new TaskDescriptionPrefixer());
            }
        });

        // initLibraries and onReady run only when core.l() returns true, and onReady always after
        // initLibraries.
        if (core.l())
        {
            initLibraries();
            onReady();
        }
    }

    /**
     * Runs after initLibraries, in the main process only: starts the battery service, which
     * registers the battery receiver, and the swipe overlays as their settings say.
     */
    void onReady()
    {
        startService(new Intent(this, ManagerService.class));
        StatusBarMonitor.getInstance(this).start();
    }
}
