/*
 * Supplies Retrofit with a call adapter for service methods whose return type is a parameterized
 * Call, and wraps each created Call in RxCallbackCall. The wrapper forwards every Call operation
 * to the wrapped delegate except enqueue, which runs the delegate's blocking execute inside an
 * Observable and relays the outcome to the Retrofit Callback. Whether enqueue applies its extra
 * observable.E step is fixed per service method by the absence of a SkipCallbackExecutor
 * annotation, and clones carry the same setting.
 */
package com.solvilix.base.http;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

class BayCallAdapterFactory extends CallAdapter.Factory {
    @Nullable
    @Override
    public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {
        MethodTrace.enter(42641);
        // Returning null tells Retrofit this factory does not handle the type, so other registered
        // factories get a chance; only Call return types are accepted.
        if (getRawType(returnType) != Call.class) {
            MethodTrace.exit(42641);
            return null;
        }
        // A raw Call has no type argument to read the response type from, so it is declined too.
        if (!(returnType instanceof ParameterizedType)) {
            MethodTrace.exit(42641);
            return null;
        }
        // The first type argument becomes the body type Retrofit converts to; for example,
        // Call<User> and Call<? extends User> both yield User.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        CallAdapter callAdapter = new CallAdapter() {
            {
                MethodTrace.enter(42617);
                MethodTrace.exit(42617);
            }

            @Override
            public Type responseType() {
                MethodTrace.enter(42618);
                MethodTrace.exit(42618);
                return responseType;
            }

            @Override
            public Object adapt(Call call) {
                MethodTrace.enter(42619);
                // The flag is true unless the service method carries SkipCallbackExecutor, and it
                // is recomputed from the same annotations on every adapt.
                RxCallbackCall call1 = new RxCallbackCall(call, !isSkipCallbackExecutor(annotations));
                MethodTrace.exit(42619);
                return call1;
            }
        };
        MethodTrace.exit(42641);
        return callAdapter;
    }

    /**
     * Linear scan of the method annotations; an empty array yields false.
     */
    private static boolean isSkipCallbackExecutor(Annotation[] annotations) {
        MethodTrace.enter(42642);
        int len = annotations.length;
        for (int i = 0; i < len; i++) {
            if (SkipCallbackExecutor.class.isInstance(annotations[i])) {
                MethodTrace.exit(42642);
                return true;
            }
        }
        MethodTrace.exit(42642);
        return false;
    }

    BayCallAdapterFactory() {
        MethodTrace.enter(42640);
        MethodTrace.exit(42640);
    }

    static final class RxCallbackCall<T> implements Call<T> {
        private final Call<T> delegate;

        /**
         * Decides in enqueue whether observable.E is called, and is copied unchanged into clones.
         */
        private final boolean mSyncOnMainThread;

        public RxCallbackCall(Call<T> delegate, boolean syncOnMainThread) {
            MethodTrace.enter(42629);
            mSyncOnMainThread = syncOnMainThread;
            this.delegate = delegate;
            MethodTrace.exit(42629);
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            MethodTrace.enter(42630);
            // A null callback fails fast with NullPointerException before any request work starts.
            Objects.requireNonNull(callback, "callback == null");
            Observable observable = Observable.create(
                    new Observable.OnSubscribe<Response<T>>() {
                        {
                            MethodTrace.enter(42621);
                            MethodTrace.exit(42621);
                        }

                        // Runs the request synchronously through delegate.execute and emits start,
                        // the Response, then completion, in that order. Any Throwable raised
                        // inside the try, whether from execute or from the subscriber's own
                        // handlers, is routed to onError instead of escaping.
                        public void call(Subscriber<? super Response<T>> subscriber) {
                            MethodTrace.enter(42622);
                            try {
                                subscriber.onStart();
                                subscriber.onNext(delegate.execute());
                                subscriber.onCompleted();
                            } catch (Throwable e) {
                                subscriber.onError(e);
                            }
                            MethodTrace.exit(42622);
                        }
                    })
                    .subscribeOn(Schedulers.io());
            if (mSyncOnMainThread) {
                observable = observable.observeOn(AndroidSchedulers.mainThread());
            }
            observable.subscribe(
                    new Subscriber<Response<T>>() {
                        {
                            MethodTrace.enter(42624);
                            MethodTrace.exit(42624);
                        }

                        // Nothing to do here, because the single Response was already delivered in
                        // onNext.
                        @Override
                        public void onCompleted() {
                            MethodTrace.enter(42625);
                            MethodTrace.exit(42625);
                        }

                        @Override
                        public void onError(Throwable e) {
                            MethodTrace.enter(42626);
                            // The failure is passed through unchanged; for example, an IOException
                            // from a dropped connection reaches callback.onFailure as is.
                            callback.onFailure(RxCallbackCall.this, e);
                            MethodTrace.exit(42626);
                        }

                        @Override
                        public void onNext(Response<T> response) {
                            MethodTrace.enter(42627);
                            // cancel() may have been called while execute was running. In that
                            // case the caller gets a failure with an IOException "Canceled"
                            // instead of the response that arrived.
                            if (delegate.isCanceled()) {
                                callback.onFailure(RxCallbackCall.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(RxCallbackCall.this, response);
                            }
                            MethodTrace.exit(42627);
                        }
                    }
            );
            MethodTrace.exit(42630);
        }

        @Override
        public boolean isExecuted() {
            MethodTrace.enter(42631);
            boolean executed = delegate.isExecuted();
            MethodTrace.exit(42631);
            return executed;
        }

        @Override
        public Response<T> execute() throws IOException {
            MethodTrace.enter(42632);
            // Blocking path on the caller's thread; it skips the Observable and the cancel check
            // that enqueue applies.
            Response<T> execute = delegate.execute();
            MethodTrace.exit(42632);
            return execute;
        }

        @Override
        public void cancel() {
            MethodTrace.enter(42633);
            delegate.cancel();
            MethodTrace.exit(42633);
        }

        @Override
        public boolean isCanceled() {
            MethodTrace.enter(42634);
            boolean canceled = delegate.isCanceled();
            MethodTrace.exit(42634);
            return canceled;
        }

        @Override
        public Call<T> clone() {
            MethodTrace.enter(42635);
            // Cloning the delegate gives a new, not yet executed request while keeping this
            // wrapper's flag, so a used call can be retried.
            RxCallbackCall call = new RxCallbackCall(delegate.clone(), mSyncOnMainThread);
            MethodTrace.exit(42635);
            return call;
        }

        @Override
        public Request request() {
            MethodTrace.enter(42636);
            Request request = delegate.request();
            MethodTrace.exit(42636);
            return request;
        }

        @Override
        public Timeout timeout() {
            MethodTrace.enter(42637);
            Timeout timeout = delegate.timeout();
            MethodTrace.exit(42637);
            return timeout;
        }
    }
}
