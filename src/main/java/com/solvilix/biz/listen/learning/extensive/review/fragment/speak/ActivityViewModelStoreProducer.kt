/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it are shared with
 * the activity rather than scoped to the fragment; requireActivity throws IllegalStateException if
 * the fragment is not attached.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityViewModelStoreProducer(fragment: Fragment) : Function0<ViewModelStore> {
    private val fragment = fragment

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
