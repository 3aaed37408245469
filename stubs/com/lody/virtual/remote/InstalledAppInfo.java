package com.lody.virtual.remote;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;

import java.util.Arrays;

/*
 * Stand-in for the virtual-app engine's record of an installed virtual app (VirtualApp,
 * com.lody.virtual): package name and the users it is installed for.
 */
public class InstalledAppInfo {

    public String packageName;
    private int[] users = new int[0];

    public InstalledAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public void addUser(int userId) {
        for (int user : users) {
            if (user == userId) {
                return;
            }
        }
        users = Arrays.copyOf(users, users.length + 1);
        users[users.length - 1] = userId;
    }

    public int[] getInstalledUsers() {
        return users.clone();
    }

    /**
     * The package as the real PackageManager knows it; null when it is not there.
     */
    public PackageInfo getPackageInfo(int userId) {
        // userId is ignored, so every user gets the host's own PackageInfo; before
        // VirtualCore.startup() the null context makes this throw.
        try {
            return VirtualCore.get().getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
