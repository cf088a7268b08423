/*
 * Response holding a privilege record's id, user id and expiry as plain strings.
 */
package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

@Keep
public class BigMemberUserPrivilege {

    public String id;
    public String userId;
    public String expireAt;
}
