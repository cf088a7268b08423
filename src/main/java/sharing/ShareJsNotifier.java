/*
 * Every failure method ends in notifyFailure, which writes one warning line; the extra fields of
 * reportFailure and reportError are appended to the reason text. notifyShared writes a normal log
 * line instead.
 */
package sharing;

import logging.FileLogger;

/**
 * Writes a failed share (its app id, data, sharing key and reason) to the app's log.
 */
public class ShareJsNotifier {

    public static void notifyFailure(String appId, Object shareData, String sharingKey, String reason) {
        FileLogger.warn("share", "share failed: " + reason + " app=" + appId + " key=" + sharingKey + " data=" + shareData);
    }

    public static void reportFailure(String appId, Object shareData, String authority, String sharingKey, String reason) {
        // For example, reason "denied" with authority "x" logs "share failed: denied authority=x
        // app=... key=... data=...".
        notifyFailure(appId, shareData, sharingKey, reason + " authority=" + authority);
    }

    public static void reportError(String appKey, Object shareData, String scope, String sharingKey,
            String redirectUrl, Boolean retried, String reason, String detail) {
        // A null retried prints as "retried=null".
        notifyFailure(appKey, shareData, sharingKey, reason + " detail=" + detail + " retried=" + retried
                + " scope=" + scope + " redirect=" + redirectUrl);
    }

    public static void notifyShared(String platform) {
        FileLogger.log("share", "shared to " + platform);
    }
}
