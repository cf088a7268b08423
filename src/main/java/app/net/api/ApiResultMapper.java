/*
 * Turns server envelope responses into plain reactive streams. A response with status code zero
 * and non-null data emits that data once and completes. Any other status becomes an
 * SBRespException carrying the message, any errors text and the code. Zero status with null data
 * becomes an UnknownRespException. unwrapObservable applies the same check to every envelope an
 * upstream stream emits, through flatMap.
 */
package app.net.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.base.http.exception.UnknownRespException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ApiResultMapper {

    /**
     * The status check runs each time the returned stream is subscribed to, not when this method
     * is called.
     */
    protected <T> Observable<T> unwrapResponse(final SBResponse<T> response) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (response.getStatusCode() != 0) {
                    // For example, message "bad" with errors whose toString is "[x]" gives
                    // "bad[x]"; null errors add nothing to the message.
                    String message = response.getMsg() + (response.getErrors() == null
                            ? "" : response.getErrors().toString());
                    subscriber.onError(new SBRespException(message, response.getStatusCode()));
                } else {
                    if (response.getData() != null) {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new UnknownRespException("resp data is null"));
                    }
                }
            }
        });
    }

    protected <T> Observable<T> unwrapObservable(Observable<SBResponse<T>> observable) {
        return observable.flatMap(new Func1<SBResponse<T>, Observable<T>>() {
            @Override
            public Observable<T> call(SBResponse<T> tsbResponse) {
                return unwrapResponse(tsbResponse);
            }
        });
    }

}
