/*
 * Popup base class that collects Rx subscriptions while the popup is shown and unsubscribes all of
 * them when the popup is dismissed.
 */
package app.presenter;

import android.app.Activity;

import androidx.annotation.UiThread;

import app.popup.FloatingPopup;
import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class SubscriptionPresenter<T> extends FloatingPopup<T> {
    private SubscriptionList subscriptions;

    public SubscriptionPresenter(Activity hostActivity) {
        super(hostActivity);
    }

    @UiThread
    protected void addSubscription(Subscription subscription) {
        // An unsubscribed SubscriptionList unsubscribes anything added to it at once, so a new
        // list is made after clearSubscriptions has run.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onDismissed() {
        clearSubscriptions();
    }
}
