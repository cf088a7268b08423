/*
 * Turns RxJava errors from HTTP calls into this package's RespException types and passes them to
 * overridable callbacks, while successful items go straight to onSuccess. onError is the hub:
 * network and IO failures become NetworkRespException, HttpException is split by whether the
 * request went to the v3 API host, and anything unrecognised becomes UnknownRespException. For the
 * v3 host, 401 and 427 go to an SBRespController created in the constructor, whose handler
 * forwards on401 and on427 back to this class. Subclasses override onSuccess, onFailure, on401 and
 * on427, not the final onNext and onError.
 */
package com.solvilix.base.http;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.base.http.exception.UnknownRespException;
import com.solvilix.base.http.log.SafeLogUtil;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.internal.http2.StreamResetException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Subscriber base that callers extend, overriding only the hook methods they need; the hooks
 * default to doing nothing or returning false.
 */
@Deprecated
public abstract class SBRespHandler<T> extends Subscriber<T> {

    /**
     * Built once per instance in the constructor and used only by onError for v3 401 and 427
     * responses.
     */
    private SBRespController<T> mSBRespController;

    public SBRespHandler() {
        MethodTrace.enter(42731);
        // The anonymous handler forwards only on401 and on427 to this outer instance; its
        // onSuccess and onFailure do nothing, so results still reach callers through this class's
        // own onNext and onError.
        this.mSBRespController = SBRespController.create(null, new com.solvilix.base.http.resp.v3.sb.SBRespHandler<T>() {
            {
                MethodTrace.enter(42726);
                MethodTrace.exit(42726);
            }

            @Override
            public boolean on401(RespException respException) {
                MethodTrace.enter(42729);
                boolean result = SBRespHandler.this.on401(respException);
                MethodTrace.exit(42729);
                return result;
            }

            @Override
            public boolean on427(RespException respException) {
                MethodTrace.enter(42730);
                boolean result = SBRespHandler.this.on427(respException);
                MethodTrace.exit(42730);
                return result;
            }

            @Override
            public void onFailure(Throwable throwable) {
                MethodTrace.enter(42728);
                MethodTrace.exit(42728);
            }

            @Override
            public void onSuccess(T data) {
                MethodTrace.enter(42727);
                MethodTrace.exit(42727);
            }
        });
        MethodTrace.exit(42731);
    }

    /**
     * Matches only the host of the v3 base address (SBClient.BASE_API_V3_URL) against the raw
     * OkHttp request's host, so a response from any other host takes the non-v3 branch in onError.
     */
    private boolean isV3(HttpException httpException) {
        MethodTrace.enter(42746);
        boolean result = okhttp3.HttpUrl.parse(SBClient.BASE_API_V3_URL).host().equals(httpException.response().raw().request().url().host());
        MethodTrace.exit(42746);
        return result;
    }

    /**
     * A null argument yields false, and the isDataError1 to isDataError409 helpers rely on this
     * check before they cast to SBRespException.
     */
    public boolean isDataError(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42735);
        boolean result = respException != null && respException instanceof SBRespException;
        MethodTrace.exit(42735);
        return result;
    }

    public boolean isDataError1(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42736);
        // Compares the business status code inside an SBRespException, not an HTTP status; for
        // example an SBRespException with status 1 gives true here and false in isDataError404.
        boolean result = isDataError(respException) && ((SBRespException) respException).getStatusCode() == 1;
        MethodTrace.exit(42736);
        return result;
    }

    public boolean isDataError400(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42737);
        // Unlike its siblings this checks the HTTP code of an HttpRespException, so a 400 that
        // onError parsed from an error body is detected here.
        boolean result = respException != null && respException instanceof HttpRespException && ((HttpRespException) respException).getHttpCode() == 400;
        MethodTrace.exit(42737);
        return result;
    }

    public boolean isDataError401(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42740);
        boolean result = isDataError(respException) && ((SBRespException) respException).getStatusCode() == 401;
        MethodTrace.exit(42740);
        return result;
    }

    public boolean isDataError403(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42741);
        boolean result = isDataError(respException) && ((SBRespException) respException).getStatusCode() == 403;
        MethodTrace.exit(42741);
        return result;
    }

    public boolean isDataError404(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42738);
        boolean result = isDataError(respException) && ((SBRespException) respException).getStatusCode() == 404;
        MethodTrace.exit(42738);
        return result;
    }

    public boolean isDataError409(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42739);
        boolean result = isDataError(respException) && ((SBRespException) respException).getStatusCode() == 409;
        MethodTrace.exit(42739);
        return result;
    }

    /**
     * The return value is ignored when onError calls this directly for non-v3 401s; on the v3 path
     * it is returned to the controller's handler.
     */
    public boolean on401(RespException respException) {
        MethodTrace.enter(42744);
        MethodTrace.exit(42744);
        return false;
    }

    public boolean on427(RespException respException) {
        MethodTrace.enter(42745);
        MethodTrace.exit(42745);
        return false;
    }

    @Override
    public void onCompleted() {
        MethodTrace.enter(42732);
        MethodTrace.exit(42732);
    }

    /**
     * ConnectException and UnknownHostException are IOException subclasses, so all three checks
     * give the same NetworkRespException; StreamResetException is also an IOException and is
     * logged remotely before falling into that branch.
     */
    @Override // rx.Observer
    public final void onError(Throwable e) {
        MethodTrace.enter(42734);
        Logger.error("SBRespHandler", e);
        if (e instanceof StreamResetException) {
            SafeLogUtil.remoteLog("HttpRespError", "SBRespHandler - " + e.getClass().getName());
        }
        if (e instanceof ConnectException) {
            onFailure(new NetworkRespException(e.getMessage()));
        } else if (e instanceof UnknownHostException) {
            onFailure(new NetworkRespException(e.getMessage()));
        } else if (e instanceof IOException) {
            onFailure(new NetworkRespException(e.getMessage()));
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // On the v3 host only 401 and 427 skip onFailure; every other code, for example 500,
            // is parsed from the error body.
            if (isV3(httpException)) {
                int code = httpException.code();
                if (code == 401) {
                    this.mSBRespController.onAdapterFailure(httpException);
                } else if (code == 427) {
                    this.mSBRespController.onAdapterFailure(httpException);
                } else {
                    HttpRespException respException;
                    try {
                        // If the body is missing or isn't valid HttpErrorV3 JSON, the catch falls
                        // back to the HttpException's own message, so onFailure always gets an
                        // HttpRespException with the HTTP code.
                        HttpErrorV3 errorV3 = Model.fromJson(new String(httpException.response().errorBody().bytes()), HttpErrorV3.class);
                        respException = new HttpRespException(httpException.code(), errorV3.getMsg());
                        respException.setErrorV3(errorV3);
                    } catch (Exception parseError) {
                        HttpRespException fallbackException = new HttpRespException(httpException.code(), httpException.getMessage());
                        parseError.printStackTrace();
                        respException = fallbackException;
                    }
                    onFailure(respException);
                }
            } else {
                // For non-v3 hosts only 401 is special-cased, so a 427 here goes through body
                // parsing and onFailure like any other code.
                int code = httpException.code();
                if (code == 401) {
                    RespException respException = new RespException();
                    respException.setHttpCode(code);
                    respException.setHttpMessage(httpException.message());
                    // A non-v3 401 calls only on401, never onFailure, whatever on401 returns.
                    on401(respException);
                } else {
                    HttpRespException respException;
                    try {
                        HttpErrorV3 errorV3 = Model.fromJson(new String(httpException.response().errorBody().bytes()), HttpErrorV3.class);
                        respException = new HttpRespException(httpException.code(), errorV3.getMsg());
                        respException.setErrorV3(errorV3);
                    } catch (Exception parseError) {
                        HttpRespException fallbackException = new HttpRespException(httpException.code(), httpException.getMessage());
                        parseError.printStackTrace();
                        respException = fallbackException;
                    }
                    onFailure(respException);
                }
            }
        } else if (e instanceof SBRespException) {
            // SBRespException already has the callback type and is passed through unchanged.
            com.solvilix.base.http.exception.RespException respException = (SBRespException) e;
            onFailure(respException);
        } else {
            onFailure(new UnknownRespException(e.getMessage(), e));
        }
        MethodTrace.exit(42734);
    }

    public void onFailure(com.solvilix.base.http.exception.RespException respException) {
        MethodTrace.enter(42743);
        MethodTrace.exit(42743);
    }

    @Override // rx.Observer
    public final void onNext(T data) {
        MethodTrace.enter(42733);
        onSuccess(data);
        MethodTrace.exit(42733);
    }

    public void onSuccess(T data) {
        MethodTrace.enter(42742);
        MethodTrace.exit(42742);
    }
}
