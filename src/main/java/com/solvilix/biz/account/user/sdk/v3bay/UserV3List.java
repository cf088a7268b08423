/*
 * Result of a batch user lookup, holding the UserV3 entries in an objects list.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserV3List {
    public List<UserV3> objects;
}
