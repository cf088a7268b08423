/*
 * Wraps a WindowInfoTracker and delegates its members to it, adding callback-style listeners that
 * collect the layout-info flow through a shared adapter.
 */
package app.zalrilia

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.java.core.CallbackToFlowAdapter
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

class WindowInfoFlowTracker private constructor(
  private val tracker: WindowInfoTracker,
  private val flowAdapter: CallbackToFlowAdapter
) : WindowInfoTracker by tracker {

  /**
   * Each tracker built this way gets its own adapter.
   */
  constructor(tracker: WindowInfoTracker) : this(tracker, CallbackToFlowAdapter())

  /**
   * See [WindowInfoTracker.windowLayoutInfo]
   */
  fun addWindowLayoutInfoListener(
    activity: Activity,
    executor: Executor,
    consumer: Consumer<WindowLayoutInfo>
  ) {
    flowAdapter.connect(executor, consumer, tracker.windowLayoutInfo(activity))
  }

  /**
   * See [WindowInfoTracker.windowLayoutInfo]
   */
  fun removeWindowLayoutInfoListener(
    consumer: Consumer<WindowLayoutInfo>
  ) {
    // Pass the same consumer instance given to addWindowLayoutInfoListener so the adapter can find
    // and stop its collection.
    flowAdapter.disconnect(consumer)
  }
}
