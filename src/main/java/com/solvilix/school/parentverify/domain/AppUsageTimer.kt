/*
 * Tracks how long the app stays in the foreground for a logged-in user. It saves the running total
 * through UsageLimitStore and, once the total reaches the stored threshold, emits it on usageFlow.
 * onForeground records resumedAt from the elapsed clock and starts a ticker coroutine.
 * onBackground and pauseTracking add the elapsed delta to accumulatedMs, save it and stop the
 * ticker. A non-null resumedAt marks tracking as active, and each start cancels the previous job
 * first, so at most one ticker runs; wall-clock time only measures the idle gap between sessions.
 */
package com.solvilix.school.parentverify.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import usagelimit.UsageLimitStore
import kotlin.math.min

/**
 * 应用内使用时长累加器。前台时循环落盘累计时长：
 * - [usageFlow]：累计时长（ms），达到阈值后每次循环发出一次
 * - 后台不采样；回前台时若距上次记录超过 [idleResetMs]（默认 10 分钟）重置累加
 * - 未登录（见 [loginState]）时不开始采样
 */
public class AppUsageTimer(
    private val prefs: UsageLimitStore,
    private val loginState: LoginState,
    private val clock: Clock,
    private val idleResetMs: Long = DEFAULT_IDLE_RESET_MS,
    private val coroutineScope: CoroutineScope,
    private val tickMs: Long = DEFAULT_TICK_MS,
) {
    /**
     * No replay and one buffered slot with DROP_OLDEST, so emit never suspends; with no collector
     * the value is lost.
     */
    private val usageState = MutableSharedFlow<Long>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Elapsed-clock reading at the start of the current foreground span; null while not tracking.
     */
    private var resumedAt: Long? = null
    private var accumulatedMs: Long = 0
    private var thresholdJob: Job? = null

    public val usageFlow: SharedFlow<Long> = usageState

    init {
        // Registers each new instance so AppUsageTimerHolder.current() can reach a live timer.
        AppUsageTimerHolder.register(this)
    }

    /**
     * 获取总累计时长（ms），含未落盘的前台增量。
     */
    public fun getTotalUsageMs(): Long {
        val resumed = resumedAt
        return if (resumed != null) {
            // Example: accumulatedMs 120000, resumed at 5000, elapsed now 35000 gives 150000.
            accumulatedMs + (clock.elapsedMs() - resumed)
        } else {
            accumulatedMs
        }
    }

    /**
     * 进入后台：停止采样，把前台增量计入累计并落盘；已达阈值时再发出一次累计时长。
     */
    public fun onBackground() {
        cancelThresholdJob()
        // When tracking is not active there is nothing to add, and the stored timestamp is left
        // unchanged.
        val resumed = resumedAt ?: return
        val delta = clock.elapsedMs() - resumed
        accumulatedMs += delta

        prefs.setAccumulatedMs(accumulatedMs)
        prefs.setLastTimestamp(clock.wallClockMs())
        resumedAt = null

        val threshold = prefs.getThresholdMinutes() * 60_000L
        if (accumulatedMs >= threshold) {
            val accumulated = accumulatedMs
            // onBackground is not suspending, so the emit runs in the scope; the value is copied
            // first because accumulatedMs can change before the coroutine runs.
            coroutineScope.launch { usageState.emit(accumulated) }
        }
    }

    /**
     * 进入前台：若距上次记录超过 [idleResetMs] 则重置累加，否则恢复已存累计；随后开始采样。
     */
    public fun onForeground() {
        if (!loginState.isLoggedIn()) return
        val now = clock.wallClockMs()
        val last = prefs.getLastTimestamp()
        // A zero timestamp means no recorded session, so it never resets; with the 10-minute
        // default, last 1000 and now 601000 give a gap of 600000, which resets.
        val gapExceeded = last != 0L && (now - last) >= idleResetMs
        if (gapExceeded) {
            accumulatedMs = 0L
            prefs.setAccumulatedMs(0L)
            prefs.setLastTimestamp(0L)
        } else {
            accumulatedMs = prefs.getAccumulatedMs()
        }
        resumedAt = clock.elapsedMs()
        ensureTickerRunning()
    }

    /**
     * 从存储恢复累计时长。
     */
    public fun restoreAccumulated() {
        accumulatedMs = prefs.getAccumulatedMs()
    }

    /**
     * 暂停采样，把前台增量计入累计并落盘。
     */
    public fun pauseTracking() {
        cancelThresholdJob()
        // Unlike onBackground, this writes no wall timestamp and emits nothing.
        val resumed = resumedAt ?: return
        val delta = clock.elapsedMs() - resumed
        accumulatedMs += delta
        prefs.setAccumulatedMs(accumulatedMs)
        resumedAt = null
    }

    /**
     * 手动重置累加时长。
     */
    public fun reset() {
        accumulatedMs = 0L
        prefs.setAccumulatedMs(0L)
        prefs.setLastTimestamp(0L)
        // While tracking, the span restarts from now and the ticker restarts, so its next save
        // writes zero rather than the old total.
        if (resumedAt != null) {
            resumedAt = clock.elapsedMs()
            ensureTickerRunning()
        } else {
            cancelThresholdJob()
        }
    }

    /** 前台循环：定期落盘累计时长，达到阈值后每次循环发出一次 */
    private fun ensureTickerRunning() {
        cancelThresholdJob()
        thresholdJob = coroutineScope.launch {
            while (true) {
                val total = getTotalUsageMs()
                prefs.setAccumulatedMs(total)
                prefs.setLastTimestamp(clock.wallClockMs())
                val threshold = prefs.getThresholdMinutes() * 60_000L
                // 已达阈值时每个 tick 都发出一次；未达时最多等到阈值时刻
                if (total >= threshold) {
                    usageState.emit(total)
                    delay(tickMs)
                } else {
                    // Example: a 5-minute threshold is 300000; total 270000 with tick 60000 waits
                    // 30000, so the next pass emits at the limit.
                    val remain = threshold - total
                    delay(min(tickMs, remain))
                }
            }
        }
    }

    private fun cancelThresholdJob() {
        thresholdJob?.cancel()
        thresholdJob = null
    }

    private companion object {
        const val DEFAULT_IDLE_RESET_MS: Long = 10 * 60_000L
        const val DEFAULT_TICK_MS: Long = 60_000L
    }
}
