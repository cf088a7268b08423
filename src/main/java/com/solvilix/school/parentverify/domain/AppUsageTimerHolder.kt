package com.solvilix.school.parentverify.domain

/** Keeps the last created [AppUsageTimer] so the usage limit integration can reach it. */
object AppUsageTimerHolder {
    @Volatile
    private var timer: AppUsageTimer? = null

    @JvmStatic
    fun register(timer: AppUsageTimer) {
        this.timer = timer
    }

    @JvmStatic
    fun currentTimer(): AppUsageTimer? = timer
}
