package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * One block of the "mine" page: its view is created once; each time the page is shown the block
 * refreshes, and the requests it started are cancelled when the page is hidden.
 */
public abstract class BaseContent {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private View view;

    @NonNull
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onRefresh();

    public final View getView(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            view = onCreateView(inflater, container);
        }
        return view;
    }

    public final void show() {
        onRefresh();
    }

    public final void hide() {
        subscriptions.clear();
    }

    protected final void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
