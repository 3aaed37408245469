/*
 * Builds paths for virtual apps under the host app's data folder.
 */
package com.velverex;

import java.io.File;

public final class FileUtils {

    /**
     * The data folder of a virtual app: virtual/data/user/0/PACKAGE under the host app's data
     * folder.
     */
    public static File getVirtualDataDir(String packageName) {
        File dataDir = new File(AppContextHolder.getContext().getApplicationInfo().dataDir);
        // User 0 is fixed, so a package a.b lands in DATA/virtual/data/user/0/a.b.
        return new File(dataDir, "virtual/data/user/0/" + packageName);
    }
}
