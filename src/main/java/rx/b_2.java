/*
 * Wraps a d_2 callback that runs on every call to c(subscriber) and drives an e_2 through
 * onSubscribe followed by onCompleted or onError. Static b subscribes and completes at once, while
 * static c only calls onSubscribe and never signals a terminal event. d returns a new b_2 that
 * performs the subscription inside a task given to a worker from the supplied f_2. Apart from
 * NullPointerException, anything thrown while creating or subscribing goes to the shared
 * ErrorHandler and is rethrown as a NullPointerException whose cause is the original.
 */
package rx;

import actions.NoArgAction;
import actions.OneArgAction;

import hooks.ErrorHandler;
import hooks.SchedulerHolder;

import rx.annotations.Experimental;

@Experimental
public class b_2 {
    static final ErrorHandler d = SchedulerHolder.getInstance().getErrorHandler();

    public interface d_2 extends OneArgAction<e_2> {

    }

    public interface e_2 {
        void onSubscribe(j_2 s);

        void onCompleted();

        void onError(Throwable error);
    }

    private final d_2 a;
    static final b_2 b = a(new d_2() {
        @Override
        public void call(e_2 subscriber) {
            subscriber.onSubscribe(rx.subscriptions.e_2.c());
            subscriber.onCompleted();
        }
    });

    static final b_2 c = a(new d_2() {
        @Override
        public void call(e_2 subscriber) {
            subscriber.onSubscribe(rx.subscriptions.e_2.c());
        }
    });


    protected b_2(d_2 onSubscribe) {
        a = onSubscribe;
    }

    public static b_2 a(d_2 onSubscribe) {
        b(onSubscribe);
        try {
            return new b_2(onSubscribe);
        } catch (java.lang.NullPointerException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            d.handleError(e);
            throw e(e);
        }
    }

    /**
     * Acts as a null check: getClass() on a null argument throws NullPointerException before any
     * further step runs.
     */
    static <T> T b(T obj) {
        obj.getClass();
        return obj;
    }

    // wraps a checked failure so it can leave through an unchecked exception
    static NullPointerException e(Throwable cause) {
        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(cause);
        return npe;
    }

    public final void c(e_2 subscriber) {
        b(subscriber);
        try {
            a.call(subscriber);
        } catch (java.lang.NullPointerException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            d.handleError(e);
            throw e(e);
        }
    }

    public final b_2 d(final f_2 scheduler) {
        b(scheduler);
        return a(new d_2() {
            @Override
            public void call(final e_2 subscriber) {
                // A fresh worker is taken from the f_2 for each subscription, so separate
                // subscribers do not share one.
                f_2.a_2 worker = scheduler.a();
                worker.b(new NoArgAction() {
                    @Override
                    public void call() {
                        try {
                            b_2.this.c(subscriber);
                        } finally {
                            // The finally block calls unsubscribe on the worker even when
                            // subscribing throws.
                            worker.unsubscribe();
                        }
                    }
                });
            }
        });
    }
}
