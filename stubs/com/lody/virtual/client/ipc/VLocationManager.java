package com.lody.virtual.client.ipc;

import com.lody.virtual.remote.vloc.VLocation;

/*
 * Stand-in for the virtual-app engine's location reader (VirtualApp, com.lody.virtual): reads the
 * store kept by VirtualLocationManager, with the package name first.
 */
public class VLocationManager {

    private static final VLocationManager INSTANCE = new VLocationManager();

    public static VLocationManager get() {
        return INSTANCE;
    }

    public VLocation getLocation(String packageName, int userId) {
        return VirtualLocationManager.get().getLocation(userId, packageName);
    }
}
