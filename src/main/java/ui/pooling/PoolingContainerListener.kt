/*
 * Callback run on the UI thread when its view's tree is released.
 */
package ui.pooling

import androidx.annotation.UiThread

public interface PoolingContainerListener {
    @UiThread
    fun onRelease()
}
