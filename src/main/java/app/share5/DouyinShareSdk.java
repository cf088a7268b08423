/*
 * Contract for a share handler: it shares ShareData, reports whether it is enabled, saves and
 * restores state through Bundles, and releases its resources.
 */
package app.share5;

import android.os.Bundle;

public interface DouyinShareSdk {

    void share(ShareData shareData);

    void setListener(ShareListener listener);

    boolean isEnabled();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle bundle);

    void release();

    interface ShareListener {
    }
}
