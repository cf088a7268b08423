package app.config2

import kotlin.math.ceil

/**
 * Takes all behaviour from BaseConfig without overriding anything.
 */
class DefaultConfig : BaseConfig() {
    companion object {
        /** Whole minutes for a time given in (fractional) minutes, rounded up. */
        @JvmStatic
        fun estimateMinutes(minutes: Float): Int = ceil(minutes).toInt()
    }
}
