/*
 * App and device details kept in package-private fields.
 */
package com.velverex;

/**
 * The app and device the telemetry comes from.
 */
public class Metadata {
    String packageName;
    String versionName;
    int sdkInt;
    String model;

    /**
     * JsonMapper.fromJson needs this no-argument constructor for any type it builds.
     */
    public Metadata() {
    }

    public Metadata(String packageName, String versionName, int sdkInt, String model) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.sdkInt = sdkInt;
        this.model = model;
    }
}
