package app.analytics;

import logging.FileLogger;

/**
 * Trace lines (login errors, network traces) go to the app's log, which the log export and issue
 * report collect.
 */
public class TraceReporter {

    public static void logTrace(String tag, String message) {
        FileLogger.info(tag, message);
    }
}
