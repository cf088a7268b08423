package com.solvilix.school.parentverify.ui

import com.solvilix.school.parentverify.domain.AppUsageTimer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import usagelimit.UsageLimitPrefs

data class EyeState(val enabled: Boolean = false, val duration: Int = 0, val durationText: String = "")

/** The eye protection screen's switch and limit, read from and written to the per-user prefs. */
class EyeViewModel(
    private val prefs: UsageLimitPrefs,
    private val durations: DurationProvider,
    private val timer: AppUsageTimer?,
) {
    private val mutableState = MutableStateFlow(EyeState())
    val state: StateFlow<EyeState> = mutableState.asStateFlow()

    fun refresh() {
        val minutes = prefs.thresholdMinutes
        mutableState.value = EyeState(prefs.isEnabled, minutes, durations.label(minutes))
    }

    fun toggleEnabled() {
        prefs.setEnabled(!prefs.isEnabled)
        refresh()
    }

    /** A new limit counts from now: the running total starts again. */
    fun setDuration(minutes: Int) {
        prefs.setThresholdMinutes(minutes)
        timer?.reset()
        refresh()
    }

    /** Saves the time counted so far, so the screen and the limit read the same total. */
    fun onScreenResumed() {
        timer?.restoreAccumulated()
    }
}

/** The limits a parent can pick, in minutes, and how each is shown. */
class DurationProvider {
    val options: List<Int> = listOf(15, 30, 45, 60, 90, 120)

    fun label(minutes: Int): String = "${minutes}分钟"
}
