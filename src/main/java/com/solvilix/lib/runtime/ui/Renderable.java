/*
 * Declares what a screen-like UI component offers its callers: context access, launching
 * activities, closing, toast, loading and error display, and a notifyState hook that pairs a State
 * with a StateCallback. SubscriptionStateListener is a ready-made callback that ends an Rx
 * subscription whenever any state is reported to it.
 */
package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import rx.Subscription;

public interface Renderable {

    Context getContext();

    void startActivity(Intent intent);

    void close();

    void showToast(String text);

    void showLoading();

    void hideLoading();

    void showError(String text);

    void notifyState(@NonNull State state, @NonNull StateCallback callback);

    enum State {
        DESTROY(1);

        private final int mId;

        State(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    interface StateCallback {
        @UiThread
        void onStateChanged(State state);
    }

    class SubscriptionStateListener implements StateCallback {

        private final Subscription subscription;

        public SubscriptionStateListener(Subscription subscription) {
            this.subscription = subscription;
        }

        @Override
        public void onStateChanged(State state) {
            // A null or already unsubscribed subscription is skipped, so repeated notifications do
            // no harm.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
