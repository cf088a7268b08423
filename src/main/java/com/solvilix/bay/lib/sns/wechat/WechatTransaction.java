/*
 * Plain mutable holder that pairs one of three WeChat action codes (auth, normal share,
 * mini-program share) with a uuid and an isFrd flag.
 */
package com.solvilix.bay.lib.sns.wechat;

import com.solvilix.lib.anr.mt.MethodTrace;

public class WechatTransaction {

    public static final int ACTION_AUTH         = 0x1;
    public static final int ACTION_SHARE_NORMAL = 0x2;
    public static final int ACTION_SHARE_MP     = 0x3;

    public int     action;
    public String  uuid;
    public boolean isFrd;

    public WechatTransaction() {
        MethodTrace.enter(19169);
        MethodTrace.exit(19169);
    }
}
