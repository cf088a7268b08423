package app.media;

import androidx.annotation.RestrictTo;

import logging.Logger2;

/**
 * Static helpers that send media logs to Logger2 under one fixed tag.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MediaLog {

    public static void logDebug(String log) {
        Logger2.debug("SolvilixMedia", log);
    }

    public static void logInfo(String log) {
        Logger2.info("SolvilixMedia", log);
    }

    public static void logError(String reason, Throwable throwable) {
        // A null throwable is logged at info level with a note rather than as an error.
        if (throwable == null) {
            Logger2.info("SolvilixMedia", reason + ", exception is null");
            return;
        }
        Logger2.error("SolvilixMedia", reason, throwable);
    }

    public static void logMessage(String message) {
        Logger2.log("SolvilixMedia", message);
    }

    public static void logWarning(String warning) {
        Logger2.warn("SolvilixMedia", warning);
    }

    public static void logException(Throwable e) {
        Logger2.exception("SolvilixMedia", e);
    }

}
