/*
 * Wraps a RespException by copying its HTTP code, HTTP message and error body, and reports the
 * error body's message in preference to the HTTP message.
 */
package com.solvilix.biz.wg.base.http;

import com.solvilix.base.http.resp.v3.ErrorBody;
import com.solvilix.base.http.resp.v3.RespException;

/**
 * 业务异常.
 *
 * @see RespException
 */
public class WgRespException extends RespException {

    /**
     * @param clone the {@link RespException} to clone
     */
    public WgRespException(RespException clone) {
        this.setHttpCode(clone.getHttpCode());
        this.setHttpMessage(clone.getHttpMessage());
        this.setErrorBody(clone.getErrorBody());
    }

    @Override
    public String getMessage() {
        ErrorBody eb = getErrorBody();
        // With no error body, the HTTP message is used; a body whose message is null still wins,
        // so the result is null.
        return eb != null ? eb.getMessage() : getHttpMessage();
    }

}
