/*
 * Session answer holding two ints, status and exp, with no meaning given to their values here.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class UserSession {

    public int status;
    public int exp;
}
