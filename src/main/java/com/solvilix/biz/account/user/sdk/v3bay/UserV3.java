/*
 * Basic user returned by login calls and batch lookups. It has the same fields as UserDetail
 * except status and socials.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class UserV3 {
    public String username;
    public String createdAt;
    public String id;
    public long idInt;
    public String nickname;
    public String avatarUrl;
    public int isStaff;
}
