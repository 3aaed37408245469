/*
 * Plain holder of three flags. The no-argument constructor leaves all of them false, and the
 * package-private fields are read directly within com.velverex.
 */
package com.velverex;

/**
 * The telemetry client's settings: which event checks are skipped, and debug mode.
 */
public class TelemetrySettings {
    boolean skipCategoryCheck;
    boolean skipActionCheck;
    boolean debug;

    public TelemetrySettings() {
    }

    public TelemetrySettings(boolean skipCategoryCheck, boolean skipActionCheck, boolean debug) {
        this.skipCategoryCheck = skipCategoryCheck;
        this.skipActionCheck = skipActionCheck;
        this.debug = debug;
    }
}
