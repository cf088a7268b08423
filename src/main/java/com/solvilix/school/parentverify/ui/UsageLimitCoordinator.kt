/*
 * Shows the usage limit dialog, either on demand through checkLimit or on each emission of the
 * timer's usage flow. The dialog's callback resets the timer.
 */
package com.solvilix.school.parentverify.ui

import com.solvilix.school.parentverify.domain.AppUsageTimer
import com.solvilix.school.parentverify.domain.LoginState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import usagelimit.UsageLimitPrefs

/**
 * Observes [AppUsageTimer.usageFlow] and shows the usage limit dialog through
 * [showDialog]. The dialog's callback resets the timer.
 */
class UsageLimitCoordinator(
    private val timer: AppUsageTimer,
    private val prefs: UsageLimitPrefs,
    private val loginState: LoginState,
    private val showDialog: (usageMs: Long, limitMin: Int, onWall: () -> Unit) -> Unit,
) {
    private var job: Job? = null

    /**
     * Reports at least the stored total: with 100_000 ms counted live and 300_000 ms stored,
     * 300_000 is passed on.
     */
    private fun getUsageMillis(): Long = maxOf(timer.getTotalUsageMs(), prefs.accumulatedMs)

    private fun maybeShowDialog() {
        if (!loginState.isLoggedIn) return
        if (!prefs.isEnabled) return
        if (UsageLimitDialogFragment.isShowing) return
        showDialog(getUsageMillis(), prefs.thresholdMinutes) { timer.reset() }
    }

    /**
     * Shows the dialog synchronously if the limit is already exceeded.
     */
    fun checkLimit() {
        val usage = getUsageMillis()
        // Minutes become milliseconds, so a 30 minute limit is 1_800_000 ms, and reaching it
        // exactly counts as over the limit.
        if (usage >= prefs.thresholdMinutes * 60_000L) {
            maybeShowDialog()
        }
    }

    fun start(scope: CoroutineScope) {
        // Cancelling the previous collection stops repeated start calls from showing the dialog
        // once per collector. UNDISPATCHED makes collection begin before start returns.
        job?.cancel()
        job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            timer.usageFlow.collect {
                maybeShowDialog()
            }
        }
    }
}
