/*
 * Builds an OkHttp EventListener.Factory that gives each call to a recognised API host a new
 * listener, chosen by a strategy string, and gives every other call EventListener.NONE.
 */
package app.sentry.okhttp

import okhttp3.EventListener

/**
 * 负责创建所需监控策略
 */
class EventListenerStrategyFactory {

    companion object

    private fun createStrategy(strategy: String?): EventListener {
        // A null or unknown strategy string falls back to the random choice.
        return when (strategy) {
            "strategy_period" -> {
                OkHttpTimingListener()
            }

            "strategy_random" -> {
                createRandomStrategy()
            }

            "strategy_progress_tree" -> {
                SentryEventListener()
            }

            else -> {
                createRandomStrategy()
            }
        }
    }

    private fun createRandomStrategy(): EventListener {
        // The parity of the current millisecond picks the listener: an odd time such as 1001 gives
        // OkHttpTimingListener, and an even time such as 1000 gives SentryEventListener.
        return if (System.currentTimeMillis() % 2 == 1L) {
            OkHttpTimingListener()
        } else {
            SentryEventListener()
        }
    }

    /**
     * 根据具体策略创建 EventListener
     * 仅对指定的 api 域名进行监控
     *
     * @param strategy 策略，为 null 时使用随机监控
     */
    fun createEventListenerFactory(strategy: String?) = EventListener.Factory {
        if (matchesApiHost(it)) {
            createStrategy(strategy)
        } else EventListener.NONE
    }
}
