/*
 * Adapts a Kotlin lambda to a LiveData Observer, and exposes the lambda through FunctionAdapter.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards changes to a function; equal when wrapping the same function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Matching on the delegate means two wrappers around one lambda instance are equal, so
     * equality-based lookups such as removing an observer still succeed.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): kotlin.Function<*> = function
}
