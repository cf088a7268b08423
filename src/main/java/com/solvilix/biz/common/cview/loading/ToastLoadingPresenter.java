/*
 * Same paging logic as PagedLoadingPresenter, exposed through the PlaybackListenerRegistry
 * methods: addListener, also reached through setControl, loads page 1 from scratch, and
 * removeListener loads the next page. Progress goes to the PlaybackControl passed in: start before
 * a request, finish on success, pause when all items are loaded or isDataError404 accepts the
 * error, and resume on other failures. Other failures also show the error message as a short
 * toast. Requests run on the io scheduler and results are handled on the Android main thread.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.widget.Toast;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import list.PlaybackControl;
import list.PlaybackListenerRegistry;

import rx.Subscription;
import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public abstract class ToastLoadingPresenter<T> implements PlaybackListenerRegistry {

    private int page = 1;
    private int totalCount = 0;
    private int loadedCount = 0;
    private boolean loading;

    /**
     * Used only to build toasts.
     */
    private Context context;

    public ToastLoadingPresenter(Context context) {
        this.context = context;
    }

    /**
     * Called from onFailure, which runs on the main thread because of observeOn.
     */
    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addListener(PlaybackControl control) {
        page = 1;
        totalCount = 0;
        loadedCount = 0;

        loading = true;

        control.start();
        Subscription subscription = createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        page += 1;
                        totalCount = getTotalCount(data);
                        // Set, not added, because this is the first page; later pages add to it in
                        // removeListener.
                        loadedCount = getPageSize(data);
                        control.finish();

                        onRefreshSuccess(data);
                        if (loadedCount >= totalCount) {
                            // Runs after onRefreshSuccess, so the subclass has the data before
                            // pause and onFinished.
                            control.pause();
                            onFinished();
                        }

                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            control.pause();
                            onFinished();
                        } else {
                            control.resume();
                            ToastLoadingPresenter.this.showToast(error.getMessage());
                        }
                        loading = false;
                    }
                });
        subscribe(subscription);
    }

    @Override
    public void removeListener(PlaybackControl control) {
        // removeListener loads the next page. It is skipped while any page is still loading.
        if (loading) {
            return;
        }

        // With both counts 0, as after a failed or absent first load, this ends without a request.
        if (loadedCount >= totalCount) {
            control.pause();
            onFinished();
            return;
        }

        loading = true;

        control.start();
        Subscription subscription = createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        // Advancing only on success means a failed page is asked for again on the
                        // next call.
                        page += 1;
                        loadedCount += getPageSize(data);
                        control.finish();
                        onLoadMoreSuccess(data);

                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            control.pause();
                            onFinished();
                        } else {
                            control.resume();
                            ToastLoadingPresenter.this.showToast(error.getMessage());
                        }
                        loading = false;
                    }
                });
        subscribe(subscription);
    }

    /**
     * Setting a control starts a fresh first-page load for it.
     */
    @Override
    public void setControl(PlaybackControl control) {
        addListener(control);
    }

    public void onFinished() {
    }

    public abstract Observable<T> createRequest(int page);

    public abstract void onLoadMoreSuccess(T result);

    public abstract void onRefreshSuccess(T result);

    public abstract void subscribe(Subscription subscription);

    public abstract int getPageSize(T result);

    public abstract int getTotalCount(T result);
}
