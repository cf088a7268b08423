/*
 * Drives the parent-verification dialog shown when the usage limit is reached. It asks
 * ParentVerifyLogic for a digit sequence, then passes each clicked digit and the current index
 * back to that logic. The outcome is published as a UsageState and as one-off VerifyEvents. A
 * failed attempt draws a fresh sequence but keeps the message, and the retried flag decides which
 * result kind UsageTracker gets.
 */
package com.solvilix.school.parentverify.ui

import com.solvilix.school.parentverify.domain.AttemptResult
import com.solvilix.school.parentverify.domain.DigitFormatter
import com.solvilix.school.parentverify.domain.DigitSequence
import com.solvilix.school.parentverify.domain.ParentVerifyLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 使用时长限制弹窗的ViewModel
 */
class UsageLimitDialogViewModel(
    private val timeLimitMillis: Long,
    private val limit: Int,
    private val logic: ParentVerifyLogic,
    private val tracker: UsageTracker
) {
    // ViewModel 自己的协程作用域
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Position in currentSequence that the next digit is checked against; it goes back to 0
     * whenever a new sequence is drawn.
     */
    private var sequenceIndex = 0

    private val _state = MutableStateFlow(UsageState())
    val state: StateFlow<UsageState> = _state.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is not delivered later.
     */
    private val _events = MutableSharedFlow<VerifyEvent>()
    val events: SharedFlow<VerifyEvent> = _events.asSharedFlow()

    private var currentSequence: DigitSequence? = null
    /**
     * Once any attempt fails, this stays true for the ViewModel's lifetime, so a later success is
     * recorded as failed_then_retried.
     */
    private var retried = false

    init {
        resetState(formatDuration(timeLimitMillis))
    }

    fun onDigitClicked(digit: Int) {
        val seq = currentSequence ?: return

        // The logic judges the digit against the sequence at the current index and decides whether
        // to advance, finish or fail.
        when (val result = logic.onDigit(digit, seq, sequenceIndex)) {
            is AttemptResult.Continue -> {
                val current = _state.value
                _state.value = current.copy(
                    entered = current.entered + sequenceIndex
                )
                // The index moves only after the state copy, so entered gains the position just
                // matched; for example, the first correct digit adds 0.
                sequenceIndex = result.nextIndex
            }
            AttemptResult.Completed -> {
                val current = _state.value
                _state.value = current.copy(
                    entered = current.entered + sequenceIndex
                )
                val kind = if (retried) "failed_then_retried" else "passed"
                tracker.recordResult(kind)
                scope.launch { _events.emit(VerifyEvent.Verified) }
            }
            AttemptResult.Failed -> {
                retried = true
                scope.launch { _events.emit(VerifyEvent.Failed) }
                // Draws a new sequence and clears entered, while keeping the message from the
                // failed state.
                resetState(_state.value.message)
            }
        }
    }

    fun trackDigit(digit: Int) {
        tracker.recordDigit(digit)
    }

    private fun resetState(message: String) {
        val seq = logic.nextSequence()
        currentSequence = seq
        sequenceIndex = 0
        val digits = seq.digits
        val labels = digits.map { DigitFormatter.format(it) }
        _state.value = UsageState(
            message = message,
            sequence = digits,
            entered = emptySet(),
            displayLabels = labels
        )
    }

    companion object {
        fun formatDuration(ms: Long): String {
            // Integer division truncates: 5,400,000 ms is 90 minutes, which gives "1小时", and
            // anything under a minute gives "0分钟".
            val minutes = (ms / (60 * 1000)).toInt()
            return if (minutes < 60) {
                "${minutes}分钟"
            } else {
                "${minutes / 60}小时"
            }
        }
    }
}
