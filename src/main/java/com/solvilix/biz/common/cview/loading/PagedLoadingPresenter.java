/*
 * Drives page-by-page loading for a list: refresh fetches page 1 and loadMore fetches the
 * following pages, both through the subclass's createRequest, reporting to the given callback.
 * Requests run on the io scheduler and results arrive on the Android main thread, where page,
 * totalCount, loadedCount and loading are updated. The loading flag keeps loadMore from starting
 * while any request is in flight, and loadedCount against totalCount decides when the end is
 * reached. Each Subscription is passed to the subclass's subscribe.
 */
package com.solvilix.biz.common.cview.loading;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import rx.Subscription;
import rx.Observable;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import ui.RespErrorHandler;

public abstract class PagedLoadingPresenter<T> implements LoadingPresenter {

    /**
     * Next page to request; it only advances on success, so a failed page is requested again by
     * the next loadMore.
     */
    private int page = 1;
    private int totalCount = 0;
    private int loadedCount = 0;
    private boolean loading;

    @Override
    public void refresh(RefreshCallback callback) {
        page = 1;
        totalCount = 0;
        loadedCount = 0;
        loading = true;

        callback.showLoading();
        Subscription subscription = createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        page += 1;
                        totalCount = getTotalCount(data);
                        // Refresh replaces the count rather than adding to it; e.g. total 45 with
                        // 20 per page gives 20, then loadMore makes it 40, then 45.
                        loadedCount = getPageSize(data);
                        callback.hideLoading();

                        onRefreshSuccess(data);
                        if (loadedCount >= totalCount) {
                            callback.showEnd();
                            onFinished();
                        }

                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Errors that isDataError404 accepts are treated as the end of data rather
                        // than a failure.
                        if (isDataError404(error)) {
                            callback.showEnd();
                            onFinished();
                        } else {
                            callback.showError();
                            RespErrorHandler.showError(error);
                        }
                        loading = false;
                    }
                });
        subscribe(subscription);
    }

    @Override
    public void loadMore(LoadMoreCallback callback) {
        // This ignores load-more while a refresh or another load-more is in flight.
        if (loading) {
            return;
        }

        // Also true before any successful refresh, when both counts are 0, so loadMore then ends
        // without a request.
        if (loadedCount >= totalCount) {
            callback.showEnd();
            onFinished();
            return;
        }

        loading = true;
        callback.showLoading();
        Subscription subscription = createRequest(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<T>() {
                    @Override
                    public void onSuccess(T data) {
                        page += 1;
                        // Reaching the total here does not call showEnd; the next loadMore call
                        // does.
                        loadedCount += getPageSize(data);
                        callback.hideLoading();
                        onLoadMoreSuccess(data);
                        loading = false;
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (isDataError404(error)) {
                            callback.showEnd();
                            onFinished();
                        } else {
                            callback.showError();
                            RespErrorHandler.showError(error);
                        }
                        loading = false;
                    }
                });
        subscribe(subscription);
    }

    @Override
    public void retry(RetryCallback callback) {
        // No request is made here; reloading is left to the callback.
        callback.onRetry();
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
