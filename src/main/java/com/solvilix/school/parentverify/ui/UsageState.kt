package com.solvilix.school.parentverify.ui

/** What the usage limit dialog shows: the used time, the digits to tap and those already tapped. */
data class UsageState(
    val message: String = "",
    val sequence: List<Int> = emptyList(),
    val entered: Set<Int> = emptySet(),
    val displayLabels: List<String> = emptyList(),
)

sealed class VerifyEvent {
    object Verified : VerifyEvent()
    object Failed : VerifyEvent()
}
