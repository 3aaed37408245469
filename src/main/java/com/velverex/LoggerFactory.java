package com.velverex;

/**
 * Makes the app's loggers, one per tag.
 */
public class LoggerFactory {

    /**
     * Returns a new Logger on every call, with no caching.
     */
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger getLogger(Class<?> type) {
        // The tag is the class's simple name.
        return getLogger(type.getSimpleName());
    }
}
