/*
 * One thin wrapper per FileLogger level, so media code never passes the tag itself; logError is
 * the only method with logic.
 */
package app.media;

import androidx.annotation.RestrictTo;

import logging.FileLogger;

/**
 * Static helpers that send media logs to FileLogger under one fixed tag.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MediaLog {

    public static void logDebug(String log) {
        FileLogger.debug("SolvilixMedia", log);
    }

    public static void logInfo(String log) {
        FileLogger.info("SolvilixMedia", log);
    }

    public static void logError(String reason, Throwable throwable) {
        // A null throwable is turned into an info line ending in ", exception is null", so
        // FileLogger.error never receives null.
        if (throwable == null) {
            FileLogger.info("SolvilixMedia", reason + ", exception is null");
            return;
        }
        FileLogger.error("SolvilixMedia", reason, throwable);
    }

    public static void logMessage(String message) {
        FileLogger.log("SolvilixMedia", message);
    }

    public static void logWarning(String warning) {
        FileLogger.warn("SolvilixMedia", warning);
    }

    public static void logException(Throwable e) {
        FileLogger.exception("SolvilixMedia", e);
    }

}
