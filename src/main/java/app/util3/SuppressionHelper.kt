/*
 * Looks up Throwable's addSuppressed and getSuppressed methods once by reflection, inside a lazily
 * initialised nested object. It exposes an overridable addSuppressed that calls the cached method
 * and quietly does nothing when the lookup found none. It also offers an overridable source of
 * randomness, which defaults to Random.Default.
 */
package app.util3

import java.lang.reflect.Method

import kotlin.random.Random

open class SuppressionHelper {

    private object ReflectCache {

        @JvmField
        val addSuppressedMethod: Method? = run {
            val targetClass = Throwable::class.java
            val targetMethods = targetClass.methods
            // The name check plus a single Throwable parameter picks out only the one-argument
            // overload, and find yields null when no method matches.
            targetMethods.find {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }
        }

        @JvmField
        val getSuppressedMethod: Method? = run {
            val targetClass = Throwable::class.java
            val targetMethods = targetClass.methods
            targetMethods.find {
                it.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable,
    ) {
        ReflectCache.addSuppressedMethod?.invoke(
            cause,
            exception,
        )
    }

    open fun random(): Random {
        return Random.Default
    }

}
