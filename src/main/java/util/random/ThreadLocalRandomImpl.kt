/*
 * A Kotlin Random that sends every call to the calling thread's ThreadLocalRandom, so the instance
 * keeps no generator state of its own. The file-level suppression is what allows it to extend the
 * standard library's internal AbstractPlatformRandom. The overridden methods pass their bounds
 * straight to ThreadLocalRandom's bounded methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Random that delegates to the current thread's ThreadLocalRandom.
 */
class ThreadLocalRandomImpl : AbstractPlatformRandom() {

    /**
     * This is read afresh on each access, so every thread gets its own generator rather than the
     * one belonging to the thread that created this object.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

}
