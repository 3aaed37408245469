package com.velverex;

/**
 * The telemetry client's settings: which event checks are skipped, and debug mode.
 */
public class Settings2 {
    boolean skipCategoryCheck;
    boolean skipActionCheck;
    boolean debug;

    public Settings2() {
    }

    public Settings2(boolean skipCategoryCheck, boolean skipActionCheck, boolean debug) {
        this.skipCategoryCheck = skipCategoryCheck;
        this.skipActionCheck = skipActionCheck;
        this.debug = debug;
    }
}
