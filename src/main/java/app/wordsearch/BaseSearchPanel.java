/*
 * Base for floating popups that run rx subscriptions. Subclasses register work with
 * addSubscription, and all of it is unsubscribed on dismissal or on an explicit unsubscribeAll.
 */
package app.wordsearch;

import android.app.Activity;

import androidx.annotation.UiThread;

import app.popup.FloatingPopup;
import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class BaseSearchPanel<T> extends FloatingPopup<T> {

    private SubscriptionList subscriptions;

    public BaseSearchPanel(Activity context) {
        super(context);
    }

    @UiThread
    protected void addSubscription(Subscription subscription) {
        // An unsubscribed SubscriptionList unsubscribes anything added to it at once, so a fresh
        // list replaces it. The list is also created lazily here on first use.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new SubscriptionList();
        }
        subscriptions.add(subscription);
    }

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onDismissed() {
        unsubscribeAll();
    }

}
