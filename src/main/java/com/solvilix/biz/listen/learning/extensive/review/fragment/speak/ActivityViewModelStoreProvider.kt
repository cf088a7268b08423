/*
 * Supplies the host activity's ViewModelStore, so view models share activity scope;
 * requireActivity throws when the fragment is detached.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
