/*
 * Classifies a response outcome into the SBResp codes that SBRespController uses.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.adapter.rxjava.HttpException;

public class SBRespParser {
    public SBRespParser() {
        MethodTrace.enter(43011);
        MethodTrace.exit(43011);
    }

    /**
     * Every emitted value counts as success: this returns 1 whatever the content, including null.
     */
    public <T> int parseSuccess(T entity) {
        MethodTrace.enter(43012);
        MethodTrace.exit(43012);
        return 1;
    }

    /**
     * An HttpException with code 401 gives 3 and one with code 427 gives 4; anything else, for
     * example an IOException or an HTTP 500, gives 2.
     */
    public int parseFailure(Throwable throwable) {
        MethodTrace.enter(43013);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.code() == 401) {
                MethodTrace.exit(43013);
                return 3;
            } else if (httpException.code() == 427) {
                MethodTrace.exit(43013);
                return 4;
            }
        }
        MethodTrace.exit(43013);
        return 2;
    }
}
