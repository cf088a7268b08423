package com.solvilix.school.fenneyes.util

import android.os.SystemClock

/** Adds up the time between start() and stop() calls, in milliseconds. */
class AudioDurationCounter {
    private var total = 0L
    private var startedAt = -1L

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
        }
    }

    fun elapsedMs(): Long = total + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0
}
