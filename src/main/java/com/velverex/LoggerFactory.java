package com.velverex;

/**
 * Makes the app's loggers, one per tag.
 */
public class LoggerFactory {

    public static Logger3 getLogger(String tag) {
        return new Logger3(tag);
    }

    public static Logger3 getLogger(Class<?> type) {
        return getLogger(type.getSimpleName());
    }
}
