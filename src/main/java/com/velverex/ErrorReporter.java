/*
 * Logs any throwable at warn level with the fixed message "caught" and returns normally.
 */
package com.velverex;

/**
 * Reports a caught error to the log and lets the caller go on.
 */
public class ErrorReporter {

    private static final Logger LOG = LoggerFactory.getLogger(ErrorReporter.class);

    public static void report(Throwable throwable) {
        LOG.warn("caught", throwable);
    }
}
