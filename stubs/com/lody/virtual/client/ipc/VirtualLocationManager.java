package com.lody.virtual.client.ipc;

import com.lody.virtual.remote.vloc.VLocation;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the virtual-app engine's fake-location store (VirtualApp, com.lody.virtual): per
 * virtual app and user, a mode (0 = real location, 2 = the stored one) and a location.
 */
public class VirtualLocationManager {

    private static final VirtualLocationManager INSTANCE = new VirtualLocationManager();

    private final Map<String, Integer> modes = new HashMap<>();
    private final Map<String, VLocation> locations = new HashMap<>();

    public static VirtualLocationManager get() {
        return INSTANCE;
    }

    private static String key(int userId, String packageName) {
        return userId + "/" + packageName;
    }

    public synchronized void clear() {
        modes.clear();
        locations.clear();
    }

    public synchronized int getMode(int userId, String packageName) {
        Integer mode = modes.get(key(userId, packageName));
        // An app and user never set read as mode 0, the real location; setMode stores any number
        // without checking it.
        return mode == null ? 0 : mode;
    }

    public synchronized void setMode(int userId, String packageName, int mode) {
        modes.put(key(userId, packageName), mode);
    }

    public synchronized VLocation getLocation(int userId, String packageName) {
        return locations.get(key(userId, packageName));
    }

    public synchronized void setLocation(int userId, String packageName, VLocation location) {
        locations.put(key(userId, packageName), location);
    }
}
