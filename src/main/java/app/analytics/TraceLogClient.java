package app.analytics;

import android.content.Context;

import logging.FileLogger;

/**
 * The trace log that TraceReporter writes into the app's log.
 */
public class TraceLogClient {

    private static TraceLogClient instance;

    public static synchronized TraceLogClient getInstance(Context context) {
        if (instance == null) {
            instance = new TraceLogClient();
        }
        return instance;
    }

    /** Writes out the buffered trace lines. */
    public void flush() {
        FileLogger.flush();
    }
}
