/*
 * Loads a paged list with RxJava, running each request on the io scheduler and delivering results
 * on the Android main thread, while reporting each step to the PlaybackControl it was given.
 * addListener (and setControl, which just calls it) starts over at page 1 and passes the result to
 * onRefreshed; removeListener fetches the next page and passes it to onLoadedMore. Both paths
 * share the page counter, the loading and finished flags and one SubscriptionList, and cancel
 * unsubscribes everything still pending.
 */
package com.solvilix.biz.listen.grammy.view;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import list.PlaybackControl;
import list.PlaybackListenerRegistry;

import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import ui.RespErrorHandler;

public abstract class PagedDataLoader<T> implements PlaybackListenerRegistry {

    /**
     * Next page number to request, starting at 1; every success increments it, so after a
     * successful refresh it is 2 and the next removeListener asks for page 2.
     */
    private int page = 1;

    /**
     * True between subscribing to a request and either of its callbacks; only removeListener
     * checks it, while addListener starts a new request regardless.
     */
    private boolean loading = false;
    private boolean finished = false;

    protected abstract rx.Observable<T> createRequest(int pageNo);

    protected abstract void onLoadedMore(T data);

    protected abstract void onRefreshed(T data);

    protected abstract boolean isLastPage(T data);

    protected void onFinished() {}

    private SubscriptionList subscription;

    @Override
    public void addListener(final PlaybackControl control) {
        page = 1;
        loading = true;
        finished = false;
        // Unsubscribing the old list stops any refresh or load-more still in flight, so its
        // callbacks cannot advance page or deliver stale data after the reset.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = new SubscriptionList();
        control.start();
        subscription.add(createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            control.pause();
                            onFinished();
                        } else {
                            control.resume();
                            RespErrorHandler.showError(error);
                        }
                        loading = false;
                    }

                    @Override
                    public void onSuccess(T data) {
                        page++;
                        finished = isLastPage(data);
                        control.finish();
                        onRefreshed(data);
                        // Unlike a load-more, a refresh whose page is the last one reports the end
                        // at once; after a load-more the end is only reported by the next
                        // removeListener call.
                        if (finished) {
                            control.pause();
                            onFinished();
                        }
                        loading = false;
                    }
                }));
    }

    @Override
    public void removeListener(final PlaybackControl control) {
        // Skips while a page load is running, and after the last page it only reports the end
        // again.
        if (loading) {
            return;
        } else if (finished) {
            control.pause();
            onFinished();
            return;
        } else {
            control.start();
            loading = true;
            // Uses the subscription created by addListener, or a new one when there is none yet.
            if (subscription == null) {
                subscription = new SubscriptionList();
            }
            subscription.add(createRequest(page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<T>() {
                        @Override
                        public void onFailure(RespException error) {
                            if (isDataError404(error)) {
                                control.pause();
                                onFinished();
                            } else {
                                control.resume();
                                RespErrorHandler.showError(error);
                            }
                            loading = false;
                        }

                        @Override
                        public void onSuccess(T data) {
                            // Same page and isLastPage bookkeeping as the refresh path, so page
                            // stays one past the last page that loaded.
                            page++;
                            finished = isLastPage(data);
                            control.finish();
                            onLoadedMore(data);
                            loading = false;
                        }
                    }));
        }
    }

    @Override
    public void setControl(PlaybackControl control) {
        addListener(control);
    }

    /**
     * Page and finished are kept, so a later removeListener retries the same page, while
     * addListener starts over at 1.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Cleared here because an unsubscribed request delivers no callback that would otherwise
        // reset it.
        loading = false;
    }
}
