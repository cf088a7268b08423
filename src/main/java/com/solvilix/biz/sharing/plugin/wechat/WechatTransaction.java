/*
 * Mutable record of one WeChat API operation: an action code from the ACTION constants, a uuid for
 * it, and the friend-versus-moments flag.
 */
package com.solvilix.biz.sharing.plugin.wechat;

import androidx.annotation.Keep;

/**
 * 用于标识微信Api操作
 */
@Keep
public class WechatTransaction {

    /**
     * The codes start at 1, so a new instance's default action of 0 matches none of them until it
     * is set.
     */
    public static final int ACTION_AUTH = 1;
    public static final int ACTION_SHARE_NORMAL = 2;
    public static final int ACTION_SHARE_MP = 3;

    /**
     * 分享微信群/朋友(true),朋友圈(false)
     */
    public boolean isFrd;

    /**
     * 唯一标识
     */
    public String uuid;

    /**
     * 微信操作行为类型,参见 ACTION_XXX
     */
    public int action;
}
