/*
 * An RxJava Subscriber base that turns each emitted value into onAdapterSuccess and each error
 * into onAdapterFailure, after logging the error locally. The three Subscriber callbacks are
 * final, so subclasses implement only the two adapter hooks, and completion is ignored.
 */
package com.solvilix.base.http.resp;

import com.solvilix.base.http.log.SafeLogUtil;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import okhttp3.internal.http2.StreamResetException;

import rx.Subscriber;

public abstract class HttpRespRxAdapter<T> extends Subscriber<T> {
    public HttpRespRxAdapter() {
        MethodTrace.enter(42968);
        MethodTrace.exit(42968);
    }

    public abstract void onAdapterFailure(Throwable throwable);

    public abstract void onAdapterSuccess(T result);

    @Override
    public final void onCompleted() {
        MethodTrace.enter(42969);
        MethodTrace.exit(42969);
    }

    @Override
    public final void onError(Throwable e) {
        MethodTrace.enter(42970);
        Logger.e("HttpRespRxAdapter", e);
        // Only OkHttp HTTP/2 stream resets are also sent to the remote logger, tagged with the
        // exception class name; every error still reaches onAdapterFailure.
        if (e instanceof StreamResetException) {
            SafeLogUtil.remoteLog("HttpRespError", "HttpRespRxAdapter - " + e.getClass().getName());
        }
        onAdapterFailure(e);
        MethodTrace.exit(42970);
    }

    @Override
    public final void onNext(T result) {
        MethodTrace.enter(42971);
        onAdapterSuccess(result);
        MethodTrace.exit(42971);
    }
}
