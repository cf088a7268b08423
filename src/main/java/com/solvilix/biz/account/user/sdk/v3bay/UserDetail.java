/*
 * Full user detail: a string id alongside a numeric idInt, the int flags status and isStaff, and
 * the linked social accounts as UserSocial entries.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserDetail {
    public String username;
    public int status;
    public String createdAt;
    public String id;
    public long idInt;
    public String nickname;
    public String avatarUrl;
    public int isStaff;
    public List<UserSocial> socials;
}
