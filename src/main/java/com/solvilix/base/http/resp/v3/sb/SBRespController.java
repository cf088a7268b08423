/*
 * A concrete Rx subscriber that routes one request's outcome to SBRespHandlers. Success and error
 * signals arrive through HttpRespRxAdapter and are classified by SBRespParser into the SBResp
 * codes. SBRespLinkHandler then dispatches them, first to the handlers given to create and then to
 * the global HostEnv list. Instances are built only through create, which initialises each handler
 * with the same Context.
 */
package com.solvilix.base.http.resp.v3.sb;

import android.content.Context;

import com.solvilix.base.http.resp.HttpRespRxAdapter;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public final class SBRespController<T> extends HttpRespRxAdapter<T> {
    protected Context mContext;
    /**
     * Per-request handlers, kept in the order passed to create; dispatch walks them from last to
     * first.
     */
    private List<SBRespHandler> mSBRespHandlerList;
    private SBRespLinkHandler mSBRespLinkHandler;
    private SBRespParser mSBRespParser;

    private SBRespController(Context context) {
        MethodTrace.enter(42996);
        mSBRespHandlerList = new ArrayList();
        mSBRespParser = new SBRespParser();
        mSBRespLinkHandler = new SBRespLinkHandler();
        mContext = context;
        MethodTrace.exit(42996);
    }

    /**
     * Initialises the handler with this controller's Context before adding it, so its mContext is
     * set before any callback.
     */
    private SBRespController<T> addHandler(SBRespHandler<T> handler) {
        MethodTrace.enter(42997);
        handler.init(this.mContext);
        this.mSBRespHandlerList.add(handler);
        SBRespController<T> controller = this;
        MethodTrace.exit(42997);
        return controller;
    }

    public static <T> SBRespController<T> create(Context context, SBRespHandler<T>... handlers) {
        MethodTrace.enter(43000);
        SBRespController<T> controller = new SBRespController<>(context);
        // With no handlers passed, only the HostEnv handlers see results.
        for (SBRespHandler<T> handler : handlers) {
            controller.addHandler(handler);
        }
        MethodTrace.exit(43000);
        return controller;
    }

    @Override
    public final void onAdapterSuccess(T result) {
        MethodTrace.enter(42998);
        // The shown parser always returns SUCCESS (1), so every emitted value is dispatched.
        if (this.mSBRespParser.parseSuccess(result) == 1) {
            this.mSBRespLinkHandler.handleSuccess(result, this.mSBRespHandlerList);
        }
        MethodTrace.exit(42998);
    }

    @Override
    public final void onAdapterFailure(Throwable throwable) {
        MethodTrace.enter(42999);
        int failureType = this.mSBRespParser.parseFailure(throwable);
        // FAILURE covers non-HTTP errors and HTTP codes other than 401 and 427; HTTP errors are
        // wrapped in a RespException, and other errors pass through unchanged.
        if (failureType == 2) {
            if (throwable instanceof HttpException) {
                this.mSBRespLinkHandler.handleFailure(ExceptionUtils.createRespException((HttpException) throwable), this.mSBRespHandlerList);
            } else {
                this.mSBRespLinkHandler.handleFailure(throwable, this.mSBRespHandlerList);
            }
        } else if (failureType == 3) {
            // The cast holds because the parser returns 3 only for an HttpException with code 401;
            // 427 likewise gives 4.
            this.mSBRespLinkHandler.handle401(ExceptionUtils.createRespException((HttpException) throwable), this.mSBRespHandlerList);
        } else if (failureType == 4) {
            this.mSBRespLinkHandler.handle427(ExceptionUtils.createRespException((HttpException) throwable), this.mSBRespHandlerList);
        }
        MethodTrace.exit(42999);
    }
}
