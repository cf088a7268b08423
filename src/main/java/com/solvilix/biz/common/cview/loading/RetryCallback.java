/*
 * Loading callbacks plus onRetry, which a presenter's retry simply invokes.
 */
package com.solvilix.biz.common.cview.loading;

public interface RetryCallback extends LoadingCallback {

    void onRetry();
}
