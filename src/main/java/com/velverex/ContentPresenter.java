/*
 * Builds a plain ListView for the host screen and fills it with the label of each app installed in
 * the virtual engine. createContentView must run first, because it creates the adapter that resume
 * clears and refills. destroy drops the activity, and resume can't run after that.
 */
package com.velverex;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

/**
 * Builds the host screen's content, the list of virtual apps by name, and reloads it whenever the
 * screen comes back.
 */
public class ContentPresenter {
    private Activity activity;
    private ArrayAdapter<CharSequence> adapter;

    public ContentPresenter(Activity activity) {
        this.activity = activity;
    }

    public View createContentView() {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        return listView;
    }

    public void resume() {
        adapter.clear();
        // The list is cleared and rebuilt on every resume, so apps added or removed since the last
        // resume show up.
        for (InstalledAppInfo info : VirtualCore.get().getInstalledApps(0)) {
            PackageInfo packageInfo = info.getPackageInfo(0);
            // Uses the package name when no package info comes back.
            adapter.add(packageInfo != null
                    ? packageInfo.applicationInfo.loadLabel(activity.getPackageManager()) : info.packageName);
        }
    }

    public void destroy() {
        activity = null;
    }
}
