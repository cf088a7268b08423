/*
 * Supplies CreationExtras for a view model, taking them from the optional producer and falling
 * back to the host activity's default extras.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class ActivityExtrasProducer(producer: Function0<CreationExtras>?, fragment: Fragment) :
    Function0<CreationExtras> {

    private val extrasProducer = producer
    private val fragment = fragment

    override fun invoke(): CreationExtras {
        var result = extrasProducer?.invoke()
        // Both a missing producer and one that returns null lead to the activity fallback, which
        // needs the fragment to be attached.
        if (result == null) {
            result = fragment.requireActivity().defaultViewModelCreationExtras
        }
        return result
    }
}
