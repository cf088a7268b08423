package sharing;

import logging.FileLogger;

/**
 * Writes the outcome of a share to the app's log.
 */
public class ShareEventLogger {

    public static void onShareSuccess(Object shareData) {
        FileLogger.log("share", "share succeeded: " + shareData);
    }

    public static void onShareCancel(Object shareData) {
        FileLogger.log("share", "share cancelled: " + shareData);
    }

    public static void logSuccess(Object shareData) {
        onShareSuccess(shareData);
    }

    public static void logComplete(Object shareData) {
        onShareSuccess(shareData);
    }

    public static void logCancel(Object shareData) {
        onShareCancel(shareData);
    }

    /**
     * A web page's share outcome: whether the screen came back since the share started, and
     * whether its page was gone.
     */
    public static void logSuccess(String platform, boolean resumed, boolean pageGone) {
        FileLogger.log("share", "share succeeded: " + platform + " resumed=" + resumed + " pageGone=" + pageGone);
    }

    public static void logCancel(String platform, boolean resumed, boolean pageGone) {
        FileLogger.log("share", "share cancelled: " + platform + " resumed=" + resumed + " pageGone=" + pageGone);
    }
}
