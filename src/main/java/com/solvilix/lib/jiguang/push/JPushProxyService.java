/*
 * Empty subclass of the JPush JCommonService whose constructor only records MethodTrace enter and
 * exit.
 */
package com.solvilix.lib.jiguang.push;

import cn.jpush.android.service.JCommonService;

import com.solvilix.lib.anr.mt.MethodTrace;

public class JPushProxyService extends JCommonService {

    public JPushProxyService() {
        MethodTrace.enter(19516);
        MethodTrace.exit(19516);
    }
}
