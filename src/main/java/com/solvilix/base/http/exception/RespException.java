/*
 * Deprecated base exception that keeps its own message field and overrides getMessage to return
 * it.
 */
package com.solvilix.base.http.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 回包异常
 */
@Deprecated
public class RespException extends Exception {

    private String msg;

    public RespException(String msg) {
        MethodTrace.enter(42930);
        this.msg = msg;
        MethodTrace.exit(42930);
    }

    @Override
    public String getMessage() {
        MethodTrace.enter(42931);
        String string = msg;
        MethodTrace.exit(42931);
        return string;
    }

    /**
     * Here Exception's own detail message becomes the cause's text, but getMessage still returns
     * msg, so the cause is kept only through getCause.
     */
    public RespException(String msg, Throwable cause) {
        super(cause);
        MethodTrace.enter(42932);
        this.msg = msg;
        MethodTrace.exit(42932);
    }
}
