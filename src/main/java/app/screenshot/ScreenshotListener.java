/*
 * Callback that ScreenshotObserver calls with the query-free content URI of a changed external
 * image.
 */
package app.screenshot;

import android.net.Uri;

public interface ScreenshotListener {
    void onScreenshot(Uri uri);
}
