/*
 * Body of the share-coins request naming the channel; the constants list the channel strings
 * offered, but nothing checks that channel holds one of them.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class CheckinShareInfo {

    public static final String CHANNEL_QZONE = "QZONE";
    public static final String CHANNEL_WEIBO = "WEIBO";
    public static final String CHANNEL_WECHAT = "WECHAT";
    public static final String CHANNEL_WECHAT_USER = "WECHAT_USER";

    public String channel;

}
