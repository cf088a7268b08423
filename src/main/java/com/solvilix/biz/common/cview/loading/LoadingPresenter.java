/*
 * Entry points for full reload, next page, and retry.
 */
package com.solvilix.biz.common.cview.loading;

public interface LoadingPresenter {

    void refresh(RefreshCallback callback);

    void loadMore(LoadMoreCallback callback);

    void retry(RetryCallback callback);
}
