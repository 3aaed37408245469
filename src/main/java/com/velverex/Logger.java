/*
 * Sends debug and warning lines to android.util.Log under a fixed tag. The constructor is
 * package-private, so instances come from LoggerFactory.
 */
package com.velverex;

import android.util.Log;

/**
 * The app's logger: writes to the Android log under its tag.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
