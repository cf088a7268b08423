/*
 * Timer callback that starts the next load attempt, with the failed attempt's count raised by one.
 */
package com.solvilix.biz.snapshot;

import rx.functions.Action1;

final class GraffitiRetryCallback implements Action1<Long> {

    final GraffitiLoadRetry loadRetry;

    GraffitiRetryCallback(GraffitiLoadRetry loadRetry) {
        this.loadRetry = loadRetry;
    }

    /**
     * The timer's value is ignored; only the stored count matters.
     */
    @Override public void call(Long aLong) {
        loadRetry.activity.loadImage(loadRetry.retryCount + 1);
    }
}
