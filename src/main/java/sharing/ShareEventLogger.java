package sharing;

import logging.Logger2;

/**
 * Writes the outcome of a share to the app's log.
 */
public class ShareEventLogger {

    public static void onShareSuccess(Object shareData) {
        Logger2.log("share", "share succeeded: " + shareData);
    }

    public static void onShareCancel(Object shareData) {
        Logger2.log("share", "share cancelled: " + shareData);
    }
}
