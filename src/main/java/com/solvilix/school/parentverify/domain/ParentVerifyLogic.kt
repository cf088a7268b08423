package com.solvilix.school.parentverify.domain

import kotlin.random.Random

/** Digits shown (as Chinese numerals) that the parent must tap in order on the 1-9 keypad. */
class DigitSequence(val digits: List<Int>)

sealed class AttemptResult {
    class Continue(val nextIndex: Int) : AttemptResult()
    object Completed : AttemptResult()
    object Failed : AttemptResult()
}

/** Draws three distinct digits 1..9 and judges each tapped digit against the expected position. */
class ParentVerifyLogic(private val random: Random = Random.Default) {
    fun nextSequence(): DigitSequence = DigitSequence((1..9).shuffled(random).take(LENGTH))

    fun onDigit(digit: Int, seq: DigitSequence, index: Int): AttemptResult = when {
        seq.digits.getOrNull(index) != digit -> AttemptResult.Failed
        index == seq.digits.size - 1 -> AttemptResult.Completed
        else -> AttemptResult.Continue(index + 1)
    }

    private companion object {
        const val LENGTH = 3
    }
}

object DigitFormatter {
    private const val NUMERALS = "零一二三四五六七八九"

    fun format(digit: Int): String = NUMERALS[digit].toString()
}
