/*
 * Integer result codes returned by SBRespParser and compared by SBRespController; the class holds
 * no state.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SBResp {
    public static final int FAILURE = 2;
    public static final int C401 = 3;
    public static final int C427 = 4;
    public static final int SUCCESS = 1;

    public SBResp() {
        MethodTrace.enter(42995);
        MethodTrace.exit(42995);
    }
}
