/*
 * Social account link identified only by providerName. The five constants weibo, email, phone, qq
 * and wechat are the names to compare it against.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class UserSocial {

    public static final String PROVIDER_NAME_WEIBO = "weibo";
    public static final String PROVIDER_NAME_EMAIL = "email";
    public static final String PROVIDER_NAME_PHONE = "phone";
    public static final String PROVIDER_NAME_QQ = "qq";
    public static final String PROVIDER_NAME_WECHAT = "wechat";

    public String providerName;
}
