/*
 * Loading-state calls a list gets: start, stop, reached end, failed.
 */
package com.solvilix.biz.common.cview.loading;

public interface LoadingCallback {

    void showLoading();

    void hideLoading();

    void showEnd();

    void showError();
}
