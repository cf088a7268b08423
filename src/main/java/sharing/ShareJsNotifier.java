package sharing;

import logging.Logger2;

/**
 * Writes a failed share (its app id, data, sharing key and reason) to the app's log.
 */
public class ShareJsNotifier {

    public static void notifyFailure(String appId, Object shareData, String sharingKey, String reason) {
        Logger2.warn("share", "share failed: " + reason + " app=" + appId + " key=" + sharingKey + " data=" + shareData);
    }
}
