/*
 * Adapts an rx Subscriber into a two-hook response handler. onNext passes each item to onSuccess,
 * onError passes the throwable to onFailure, and onCompleted does nothing. Both hooks default to
 * empty bodies, so subclasses override only the ones they need.
 */
package com.solvilix.base.http;

import com.solvilix.lib.anr.mt.MethodTrace;

import rx.Subscriber;

@Deprecated
public abstract class AudioRespHandler<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        MethodTrace.enter(42612);
        MethodTrace.exit(42612);
    }

    @Override
    public void onError(Throwable throwable) {
        MethodTrace.enter(42613);
        onFailure(throwable);
        MethodTrace.exit(42613);
    }

    @Override
    public void onNext(T t) {
        MethodTrace.enter(42614);
        onSuccess(t);
        MethodTrace.exit(42614);
    }

    public void onFailure(Throwable throwable) {
        MethodTrace.enter(42616);
        MethodTrace.exit(42616);
    }

    public void onSuccess(T t) {
        MethodTrace.enter(42615);
        MethodTrace.exit(42615);
    }

    public AudioRespHandler() {
        MethodTrace.enter(42611);
        MethodTrace.exit(42611);
    }
}
