/*
 * Deprecated RespException that also carries an HTTP status code, fixed at construction, and an
 * optional HttpErrorV3 attached later through setErrorV3, which changes what getMessage reports.
 */
package com.solvilix.base.http.exception;

import com.solvilix.base.http.HttpErrorV3;
import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
public class HttpRespException extends RespException {

    private int httpCode;

    public HttpRespException(int httpCode, String msg) {
        super(msg);
        MethodTrace.enter(42924);
        this.httpCode = httpCode;
        MethodTrace.exit(42924);
    }

    /**
     * Null until setErrorV3 is called; setting it back to null restores the constructor's message.
     */
    private HttpErrorV3 errorV3;

    public HttpErrorV3 getErrorV3() {
        MethodTrace.enter(42925);
        HttpErrorV3 errorV3 = this.errorV3;
        MethodTrace.exit(42925);
        return errorV3;
    }

    public void setErrorV3(HttpErrorV3 errorV3) {
        MethodTrace.enter(42926);
        this.errorV3 = errorV3;
        MethodTrace.exit(42926);
    }

    public int getHttpCode() {
        MethodTrace.enter(42928);
        int httpCode = this.httpCode;
        MethodTrace.exit(42928);
        return httpCode;
    }

    /**
     * Once errorV3 is set, its getMsg result wins even if that is null; otherwise the
     * constructor's message comes back through RespException.
     */
    @Override
    public String getMessage() {
        MethodTrace.enter(42927);
        String msg = null;
        if (errorV3 != null) {
            msg = errorV3.getMsg();
        } else {
            msg = super.getMessage();
        }
        MethodTrace.exit(42927);
        return msg;
    }
}
