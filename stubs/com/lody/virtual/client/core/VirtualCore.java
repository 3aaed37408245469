/*
 * Unlike the engine, whose startup hooks the process and starts its services, startup() here only
 * records the context and process name and empties the in-memory lists, so hooks, keys and
 * initializers handed over before it are dropped and never run.
 */
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lody.virtual.client.ipc.VirtualLocationManager;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the core of the virtual-app engine (VirtualApp, com.lody.virtual), the host program
 * that runs cloned apps. It is one plain in-process engine: it keeps the hooks, opaque keys and
 * initializer handed to it, a list of "installed" virtual apps (package name and users; the
 * PackageInfo comes from the real PackageManager) and answers l() (main process) from the
 * process name it was started in. No cloned app is ever run. Everything is kept in memory, so each
 * startup begins with no virtual apps and no fake locations.
 */
public class VirtualCore {

    /**
     * Initializer whose callbacks the engine runs once it has started. This stand-in is a single
     * process that plays the engine's own process, the app's main process and a virtual app's
     * process, so it runs all three, in that order: h(), q(), u().
     */
    public static abstract class h {
        public void h() {
        }

        public void q() {
        }

        public void u() {
        }
    }

    /**
     * A hook that wants to know when the engine has started in this process.
     */
    public interface AppCallback {
        void onEngineStarted(Context context);
    }

    private static final String TAG = "VirtualCore";
    private static final VirtualCore INSTANCE = new VirtualCore();

    private Context context;
    private String processName;
    private final List<Object> hooks = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private final Map<String, InstalledAppInfo> installedApps = new LinkedHashMap<>();

    public static VirtualCore get() {
        return INSTANCE;
    }

    public static VirtualCore q() {
        return INSTANCE;
    }

    public void startup(Context base) {
        context = base;
        processName = base.getApplicationInfo().processName;
        if (processName == null) {
            processName = base.getPackageName();
        }
        hooks.clear();
        keys.clear();
        synchronized (this) {
            installedApps.clear();
        }
        VirtualLocationManager.get().clear();
        Log.i(TAG, "started in process " + processName);
    }

    public Context getContext() {
        return context;
    }

    /**
     * True in the app's main process: the one whose name is the package name.
     */
    public boolean l() {
        return context != null && context.getPackageName().equals(processName);
    }

    public void q(Object hook) {
        hooks.add(hook);
        if (context != null && hook instanceof AppCallback) {
            ((AppCallback) hook).onEngineStarted(context);
        }
    }

    /**
     * Runs the initializer's callbacks now; before startup (or after it failed) they never run.
     */
    public void q(h initializer) {
        hooks.add(initializer);
        if (context == null) {
            return;
        }
        initializer.h();
        initializer.q();
        initializer.u();
        Log.i(TAG, "initializer ran; hooks " + hooks.size() + ", keys " + keys.size());
    }

    /**
     * Keeps an opaque key as it is given.
     */
    public void h(String key) {
        keys.add(key);
    }

    public List<String> getKeys() {
        return new ArrayList<>(keys);
    }

    public List<Object> getHooks() {
        return new ArrayList<>(hooks);
    }

    /**
     * Installs a package of the real PackageManager as a virtual app for one more user.
     */
    public synchronized void installPackage(String packageName, int userId) {
        InstalledAppInfo info = installedApps.get(packageName);
        if (info == null) {
            info = new InstalledAppInfo(packageName);
            installedApps.put(packageName, info);
        }
        info.addUser(userId);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(installedApps.values());
    }

    public List<InstalledAppInfo> q(int flags) {
        return getInstalledApps(flags);
    }

    /**
     * Whether an installed virtual app has a launcher entry.
     */
    public synchronized boolean z(String packageName) {
        if (!installedApps.containsKey(packageName)) {
            return false;
        }
        // Before startup() the context is null, so this throws NullPointerException for an
        // installed package; the launcher entry is looked up in the host's PackageManager, not in
        // a virtual one.
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        return launch != null;
    }

    /**
     * Stops a virtual app for one user. No cloned app runs in this stand-in, so there is nothing
     * to stop.
     */
    public void y(String packageName, int userId) {
    }
}
