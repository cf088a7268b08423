/*
 * Sends debug messages to the Android log under the BayDownloader tag.
 */
package app.download;

import android.util.Log;

public class DownloadLog {
    public static void debug(String msg) {
        Log.d("BayDownloader", msg);
    }
}
