/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash come from that
 * function, so two wrappers of the same function count as the same observer, for instance when
 * removing it.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to a LiveData observer, comparing by the wrapped function.
class SpeakObserver(private val function: Function1<*, Unit>) : Observer<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        // The cast is unchecked, so a value of a type the function does not accept is not caught
        // here but inside the call.
        val resetCallback = function as Function1<Any?, Unit>
        resetCallback(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can compare equal, not only another
        // SpeakObserver.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
