package com.solvilix.biz.listen.learning.extensive.review.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import resource.Resource

/**
 * The lesson tabs' LiveData observer: an abstract class form of androidx's Observer whose
 * onChanged takes a nullable value. Observing a LiveData of [Resource] through it hands over the
 * loaded data only (loading and failed states are not the data the tab shows).
 */
abstract class Observer<T> : androidx.lifecycle.Observer<T?> {
    abstract override fun onChanged(value: T?)
}

/** Observes a load's resource with an [Observer] of its data: each loaded value is handed over. */
fun <T> LiveData<Resource<T>>.observe(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner) { resource ->
        if (resource is Resource.Success) {
            observer.onChanged(resource.data)
        }
    }
}
