/*
 * Deprecated RespException subtype that adds only a distinct type; its message is stored and
 * reported by RespException.
 */
package com.solvilix.base.http.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 内容类型错误
 */
@Deprecated
public class ContentTypeIllegalException extends RespException {

    public ContentTypeIllegalException(String msg) {
        super(msg);
        MethodTrace.enter(42923);
        MethodTrace.exit(42923);
    }

}
