package base

import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/** A ViewModel whose requests end when it is cleared. */
open class BaseViewModel : ViewModel() {
    private val subscriptions = CompositeSubscription()

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }
}
