/*
 * Response wrapper for BigMemberApi, whose objects field holds the user's privilege entries.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserPrivilegeList {

    public List<UserPrivilege> objects;
}
