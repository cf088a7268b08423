/*
 * Runs a parent check in which digits must be clicked in order. ParentVerifyLogic supplies each
 * sequence and judges every click. This class publishes the digits and the clicked positions as a
 * StateFlow, and one-off outcomes as a SharedFlow. A sequence is made in init and replaced after
 * every failed attempt.
 */
package com.solvilix.school.parentverify.ui

import com.solvilix.school.parentverify.domain.AttemptResult
import com.solvilix.school.parentverify.domain.DigitFormatter
import com.solvilix.school.parentverify.domain.DigitSequence
import com.solvilix.school.parentverify.domain.ParentVerifyLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for dialog digit-click flow.
 */
class ParentVerifyDialogViewModel(
    private val logic: ParentVerifyLogic,
    private val tracker: ParentVerifyTracker,
    private val scene: String = "settings_entry",
) {
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val mutableState = MutableStateFlow(DialogState())
    val state: StateFlow<DialogState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<DialogEvent>()
    val events: SharedFlow<DialogEvent> = mutableEvents.asSharedFlow()

    /**
     * The position in the sequence that the next click must match; only a Continue result moves it
     * forward.
     */
    private var digitIndex: Int = 0
    private var currentSequence: DigitSequence? = null

    init {
        startNewSequence()
    }

    private fun startNewSequence() {
        val seq = logic.nextSequence()
        currentSequence = seq
        digitIndex = 0
        val nums = seq.digits
        // Replaces the whole state, so positions entered before a failure are cleared. buttonKeys
        // holds one formatted label per digit, in the same order as round1Digits.
        mutableState.value = DialogState(
            round1Digits = nums,
            entered = emptySet(),
            buttonKeys = nums.map { DigitFormatter.format(it) },
        )
    }

    /**
     * Called when the user clicks a digit button at rendered position [index].
     */
    fun onDigitClicked(index: Int) {
        val seq = currentSequence ?: return
        when (val result = logic.onDigit(index, seq, digitIndex)) {
            is AttemptResult.Continue -> {
                // Marks the position just matched before digitIndex is overwritten with the index
                // the logic returned; swapping these two steps would mark the wrong position.
                mutableState.value = mutableState.value.copy(
                    entered = mutableState.value.entered + digitIndex,
                )
                digitIndex = result.nextIndex
            }
            AttemptResult.Completed -> {
                mutableState.value = mutableState.value.copy(
                    entered = mutableState.value.entered + digitIndex,
                )
                tracker.record(scene, "passed")
                // Emitting inside a launched coroutine keeps this method from suspending. The
                // sequence is kept, so the state still shows every digit entered.
                scope.launch { mutableEvents.emit(DialogEvent.Passed) }
            }
            AttemptResult.Failed -> {
                tracker.record(scene, "failed_then_retried")
                scope.launch { mutableEvents.emit(DialogEvent.Retry) }
                // The new sequence replaces the state at once, while the launched coroutine
                // delivers the Retry event.
                startNewSequence()
            }
        }
    }

    fun onDismissed() {
        tracker.record(scene, "closed")
        scope.launch { mutableEvents.emit(DialogEvent.Dismissed) }
    }

    fun onShown() {
        tracker.recordShown(scene)
    }

    companion object
}
