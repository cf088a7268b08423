/*
 * Supplies the host activity's default ViewModelProvider.Factory, read anew on every call;
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class ActivityViewModelFactoryProducer(fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    private val fragment = fragment

    override fun invoke(): ViewModelProvider.Factory {
        val prop = fragment.requireActivity().defaultViewModelProviderFactory
        return prop
    }

}
