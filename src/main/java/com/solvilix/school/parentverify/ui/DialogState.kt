package com.solvilix.school.parentverify.ui

/** What the parent check dialog shows: the digits to tap, their labels and the positions tapped. */
data class DialogState(
    val round1Digits: List<Int> = emptyList(),
    val entered: Set<Int> = emptySet(),
    val buttonKeys: List<String> = emptyList(),
)

sealed class DialogEvent {
    object Passed : DialogEvent()
    object Retry : DialogEvent()
    object Dismissed : DialogEvent()
}
