/*
 * Supplies CreationExtras for view models that are scoped to the host activity.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)?,
    private val fragment: Fragment,
) : () -> androidx.lifecycle.viewmodel.CreationExtras {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // If the producer is null or returns null, the activity's default extras are used.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
