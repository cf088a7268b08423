/*
 * Handles image load failures for GraffitiActivity by scheduling another attempt after a delay
 * that grows by 250 ms per attempt, up to three retries. Each instance carries the count of the
 * attempt that failed. GraffitiRetryCallback reads that count back and calls loadImage with it
 * plus one.
 */
package com.solvilix.biz.snapshot;

import com.solvilix.biz.common.glide.GlideHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Retry failed requests.
 */
final class GraffitiLoadRetry implements GlideHelper.ErrorListener {

    final GraffitiActivity activity;
    final int retryCount;

    GraffitiLoadRetry(GraffitiActivity activity, int retryCount) {
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override public void onLoadFailed(Exception e) {
        // Trace: attempts 0, 1 and 2 retry after 0, 250 and 500 ms. When attempt 3 fails, the
        // failure view shows, after four loads in all.
        if (retryCount >= SCREEN_RETRY_COUNT) {
            activity.indicator.showFailure();
        } else {
            Observable.timer(retryCount * 250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new GraffitiRetryCallback(this));
        }
    }

    private static final int SCREEN_RETRY_COUNT = 3;
}
