/*
 * Computes the last value that a stepped integer progression actually reaches, using a
 * non-negative modulo to drop the remainder that the step cannot cover.
 */
package app.util3

import kotlin.PublishedApi

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

@PublishedApi
internal fun progressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // For example, with start 1, end 10 and step 4, mod(10,4) − mod(1,4) = 1, so the last
        // element is 10 − 1 = 9.
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    // Kotlin's % takes the sign of the dividend, so this shifts the result into 0 until b; for
    // example, -3 % 4 = -3 becomes 1.
    return if (mod >= 0) mod else mod + b
}
