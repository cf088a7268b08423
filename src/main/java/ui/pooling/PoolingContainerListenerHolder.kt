package ui.pooling

/**
 * Per-view list of release listeners that starts empty, so a new holder notifies nobody.
 */
internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    // 按注册的逆序通知监听器
    public fun notifyReleased() { for (i in listeners.lastIndex downTo 0) { listeners[i].onRelease() } }
}
