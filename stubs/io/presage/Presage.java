// Stand-in for the Presage SDK's Presage entry point (outside ad SDK). The key is read from the
// app manifest's "presage_key" meta-data. An ad asked for answers later on the main looper: before
// start() or for an empty zone none is found; else a placeholder is displayed, then closed.
package io.presage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.presage.utils.IADHandler;

public class Presage {

    private static final Presage instance = new Presage();

    private Context context;
    private boolean started;

    private Presage() {
    }

    public static Presage getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getKey() {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString("presage_key") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void start() {
        if (context == null) {
            throw new IllegalStateException("setContext was not called");
        }
        started = true;
    }

    public void adToServe(final String zone, final IADHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started || zone == null || zone.isEmpty()) {
                    handler.onAdNotFound();
                    return;
                }
                // These three fire back to back here, while the real SDK shows the ad and reports
                // closing only when the user closes it.
                handler.onAdFound();
                handler.onAdDisplayed();
                handler.onAdClosed();
            }
        });
    }
}
