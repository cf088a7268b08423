/*
 * Declares how a caller subscribes a consumer to window layout updates, delivered on a chosen
 * executor, and later removes that same consumer.
 */
package app.windowlayout

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface WindowLayoutProvider {
    fun removeListener(consumer: Consumer<WindowLayoutInfo>)

    fun addListener(context: Context, executor: Executor, consumer: Consumer<WindowLayoutInfo>)

}
